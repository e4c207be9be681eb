/*
 * Converts frames from an ImageReader into grayscale buffers for a detection processor and hands
 * the results to a result listener. createSurface sizes the reader, wraps its surface in an EGL
 * window surface that is rendered into, and registers this object as the image callback on the
 * given handler. execute supplies the detector, the shared InputFrame and orientation settings and
 * enables processing; reset stops it. Each acquired Image is wrapped in an ImageRef, registered
 * with its holder and attached to the frame payload until releaseResult returns the gray buffer to
 * the pool and closes the image. A holder marked closing closes its reader only after every
 * registered image has been released.
 */
package com.seldaro.library.renderarch.arch.imageproducer;

import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.view.Surface;

import com.seldaro.library.camera.util.ExifOrientation;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.camera.util.ObjectPool;
import com.seldaro.library.camera.yuvutil.YuvUtils;
import com.seldaro.library.renderarch.util.TraceHelper;
import com.seldaro.library.renderarch.arch.FrameResult;
import com.seldaro.library.renderarch.arch.Size2;
import com.seldaro.library.renderarch.arch.data.TimeController;
import com.seldaro.library.renderarch.arch.data.frame.ByteInfo;
import com.seldaro.library.renderarch.arch.data.frame.InputFrame;
import com.seldaro.library.renderarch.arch.listener.ExceptionListener;
import com.seldaro.library.renderarch.arch.listener.ResultListener;
import com.seldaro.library.renderarch.arch.analytics.Analytics;
import com.seldaro.library.renderarch.gles.EglCore;
import com.seldaro.library.renderarch.gles.WindowSurface;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

public class ImageReaderProducer implements ImageReader.OnImageAvailableListener,
  PipelineController {

  private int imageFormat;
  private WindowSurface eglSurface;
  /**
   * Height cap used by computeSize; taller previews are scaled down to this height.
   */
  private final int defaultWidth = 640;
  private int width = 480;
  private int height = 640;
  private DetectionProcessor detectSource = null;
  private volatile boolean stopped;
  private InputFrame frameData = null;
  private int orientation = 90;
  private int displayOrientation = 90;
  private ResultListener stateListener = null;
  /**
   * Pool of grayscale output arrays handed back through releaseResult.
   */
  private ObjectPool<byte[]> bufferPool = new ObjectPool<>(4);
  /**
   * Gray output length, one byte per pixel (width * height).
   */
  private int bufferSize = 0;
  private TimeController callback;
  private ImageReaderHolder imageReaderHolder;
  private int rowStride = 0;
  private boolean hasError = false;
  private ExceptionListener errorListener;
  private boolean initialized = false;
  /**
   * Last detection result, delivered again when a frame cannot be processed.
   */
  private volatile FrameResult detectResult;
  private boolean flipped;
  /**
   * Full normalized region, sent with every result and copied into each frame.
   */
  private final RectF cropRect = new RectF(0, 0, 1, 1);
  private float scale = 1.0f;
  private Surface surface;

  public ImageReaderProducer(int format) {
    this.imageFormat = format;
  }

  /**
   * Rounds odd sizes up by one, e.g. 479 becomes 480; even sizes pass unchanged.
   */
  private int alignEven(int size) {
    return size % 2 != 0 ? size + 1 : size;
  }

  /**
   * 计算viewfinderWidth和viewfinderHeight 及对应的scale
   *
   * @param width 原始预览 width
   * @param height 原始预览 height
   * @return viewfinderWidth, viewfinderHeight
   */
  private Size2 computeSize(int width, int height) {
    // Also stores scale for getScale as a side effect. Example: 720x1280 has height >= 640, so s =
    // 2.0, vw = alignEven(360) = 360, vh = 640, scale = 2; 480x600 keeps its size with scale 1.
    int vw = 0;
    int vh = 0;
    if (height < defaultWidth) {
      vw = alignEven(width);
      vh = alignEven(height);
      scale = 1.0f;
    } else {
      float s = height / (float) defaultWidth;
      vw = alignEven((int) (width / s));
      vh = defaultWidth;
      scale = s;
    }
    Size2 size = new Size2();
    size.width = vw;
    size.height = vh;
    return size;
  }

  /**
   * Fills the shared InputFrame from the RGBA plane and runs detection on it; with no detector the
   * stored result becomes null.
   */
  private void processImage(ByteBuffer buffer) {
    frameData.ready = true;  // 使用NIO方式
    FrameResult detectResult = null;
    if (detectSource != null) {
      // After a resize the pool can return an array of the old size, so a mismatched or missing
      // array is replaced with a new one.
      byte[] out = bufferPool.acquire();
      if (out == null || out.length != bufferSize) {
        out = new byte[bufferSize];
      }

      TraceHelper.beginSection("MTArgbToGray");
      if (callback != null) callback.startProcess("primary_rgba_to_gray");
      // Reads the RGBA buffer using the plane's row stride and writes width * height gray bytes
      // into out.
      YuvUtils.toGray(buffer, rowStride, out, width, height);
      if (callback != null) callback.endProcess("primary_rgba_to_gray");
      TraceHelper.endSection();

      frameData.bytesInfo.data = out;
      frameData.bytesInfo.width = width;
      frameData.bytesInfo.height = height;
      frameData.height = displayOrientation;
      frameData.bytesInfo.compressed = true;
      // Relative rotation in degrees; e.g. displayOrientation 270 gives (270 - 90 + 360) % 360 =
      // 180, or 90 when flipped.
      frameData.bytesInfo.stride = (displayOrientation - (flipped ? 180 : 90) + 360) % 360;
      frameData.buffer.buffer = buffer;
      frameData.buffer.width = frameData.bytesInfo.width;
      frameData.buffer.height = frameData.bytesInfo.height;
      frameData.buffer.offset = frameData.bytesInfo.stride;
      // Same rotation expressed as an EXIF orientation code.
      frameData.buffer.channels =
        ExifOrientation.getExifOrientationFromDegrees(frameData.buffer.offset);
      frameData.buffer.stride = rowStride;
      frameData.bytesInfo.channels = frameData.buffer.channels;
      frameData.width = orientation;
      frameData.timer = callback;
      frameData.region.set(cropRect);
      // A reset between acquisition and detection skips the detector; this path returns before
      // detectResult is updated, so the previous result stays.
      if (stopped) {
        if (Logger2.isEnabled()) {
          Logger2.log("ImageReaderProducer", "onImageAvailable processDetectData onData begin, return " +
            ".the curr state is stopping");
        }
        return;
      }
      if (frameData.mirrored) {
        Analytics.getInstance().getReporter().matches("prepare_detect", 7);
      }
      detectResult = detectSource.process(frameData);
      if (frameData.mirrored) {
        Analytics.getInstance().getReporter().matches("detected_ext", 8);
      }
      if (detectResult != null) {
        detectResult.rotation = orientation;
      }
    }
    this.detectResult = detectResult;
  }

  /**
   * Closes the reader at once, dropping any images still registered with the holder.
   */
  private void closeImageReader() {
    if (imageReaderHolder != null) {
      ImageReaderHolder.forceCloseHolder(imageReaderHolder);
      imageReaderHolder = null;
    }
  }

  public WindowSurface createSurface(EglCore eglCore, Handler handler, int w, int h) {
    // Processing stays off until execute is called again, so frames from the new reader are
    // skipped.
    initialized = false;
    Size2 size = computeSize(w, h);
    width = size.width;
    height = size.height;

    // The constructor's value is passed as the maxImages argument; pixels are RGBA_8888.
    ImageReader _imageReader =
      ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, imageFormat);

    // The old reader is only marked closing; it closes once its outstanding images are released.
    if (imageReaderHolder != null) {
      ImageReaderHolder.requestClose(imageReaderHolder);
    }
    imageReaderHolder = new ImageReaderHolder(_imageReader);
    surface = _imageReader.getSurface();
    _imageReader.setOnImageAvailableListener(this, handler);
    bufferSize = width * height;

    if (Logger2.isEnabled()) {
      Logger2.log("ImageReaderProducer", "image reader width,height:" + width + "," + height);
    }

    eglSurface = new WindowSurface(eglCore, surface, false);
    return eglSurface;
  }

  @Override
  public void reset() {
    // Only stops processing; initialized keeps its value, and execute clears stopped again.
    stopped = true;
  }

  /**
   * Returns the gray array to the pool, clears the ByteInfo, and, when data is an ImageRef, closes
   * its image through the holder that acquired it.
   */
  public void releaseResult(ByteInfo input, Object data) {
    if (input.data != null) {
      bufferPool.release(input.data);
    }
    input.reset();

    if (data instanceof ImageRef) {
      ImageRef ref = (ImageRef) data;
      ImageReaderHolder holder = ImageRef.getHolder(ref);
      ImageReaderHolder.trackImage(holder, ref);
    }
  }

  @Override
  public void setTimer(TimeController callback) {
    this.callback = callback;
  }

  @Override
  public void setResultListener(ResultListener listener) {
    this.stateListener = listener;
  }

  public void setErrorListener(ExceptionListener errorListener) {
    this.errorListener = errorListener;
  }

  /**
   * Stores the detector, frame and orientation settings, then enables frame handling in
   * onImageAvailable.
   */
  @Override
  public void execute(DetectionProcessor detector, InputFrame inputFrame, Size2 sizeA,
    Size2 sizeB, boolean mirror, int orientation, int displayOrientation,
    RectF cropRect, boolean frameMirrored, boolean flipped) {

    this.detectSource = detector;
    this.frameData = inputFrame;
    this.orientation = orientation;
    this.displayOrientation = displayOrientation;
    initialized = true;
    stopped = false;
    this.frameData.height = this.displayOrientation;
    this.frameData.width = this.orientation;
    this.frameData.mirrored = frameMirrored;
    this.flipped = flipped;
  }

  @Override
  public void release() {
    closeImageReader();
    if (eglSurface != null) {
      eglSurface.release();
      eglSurface = null;
    }
  }

  public float getScale() {
    return scale;
  }

  @Override
  public void onImageAvailable(ImageReader reader) {
    TraceHelper.beginSection("MTReader");
    // Closes a timing section started outside this class.
    if (callback != null) callback.endProcess("primary_imr_image_available");
    try {
      // Frames that arrive before execute() or after reset() still produce a null result so the
      // listener keeps its frame pacing. The pending image is acquired and closed here.
      if (stopped || !initialized) {
        try {
          Image skipped = reader.acquireNextImage();
          if (skipped != null) {
            skipped.close();
          }
        } catch (RuntimeException ex) {
          if (Logger2.isEnabled())
            Logger2.debug("ImageReaderProducer", "acquireNextImage skip error:" + ex.toString(), ex);
        }
        stateListener.onResult(null, cropRect);
        if (Logger2.isEnabled()) {
          Logger2.warn("ImageReaderProducer", "onImageAvailable begin，"
            + " return .the curr state is stopping "
            + "mIsInited：" + initialized
            + " mIsStop:" + stopped);
        }
        return;
      }
      ImageRef imageRef;
      Image image = null;
      // An IllegalStateException leaves image null, which the null-image branch below reports.
      try {
        if (callback != null) callback.startProcess("primary_acquire_next_image");

        image = reader.acquireNextImage();
        if (callback != null) callback.endProcess("primary_acquire_next_image");

        // The ref is registered before processing and placed in the payload so the consumer can
        // pass it back to releaseResult.
        imageRef = new ImageRef(imageReaderHolder, image);
        ImageReaderHolder.untrackImage(imageReaderHolder, imageRef);

        frameData.payload = imageRef;
      } catch (IllegalStateException ex) {
        if (Logger2.isEnabled())
          Logger2.debug("ImageReaderProducer", "acquireNextImage IllegalStateException:" + ex.toString(), ex);
      } catch (UnsupportedOperationException ex) {
        if (Logger2.isEnabled())
          Logger2.debug("ImageReaderProducer", "acquireNextImage UnsupportedOperationException:" + ex.toString()
            , ex);
        if (errorListener != null) {
          errorListener.onException(ex);
          stateListener.onResult(detectResult, cropRect);
          hasError = true;
          return;
        }
      }

      if (image == null) {
        if (Logger2.isEnabled()) {
          Logger2.warn("ImageReaderProducer", "onImageAvailable image is null");
        }
        stateListener.onResult(detectResult, cropRect);
        return;
      }

      // If planes cannot be read, the image stays registered and open.
      Image.Plane[] planes = null;
      try {
        planes = image.getPlanes();
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
      if (planes == null) {
        if (Logger2.isEnabled()) {
          Logger2.warn("ImageReaderProducer", "onImageAvailable planes is null");
        }
        stateListener.onResult(detectResult, cropRect);
        return;
      }
      // An RGBA_8888 image carries all pixels in plane 0, so its stride drives the gray
      // conversion.
      rowStride = planes[0].getRowStride();

      ByteBuffer buffer = planes[0].getBuffer();

      // When returning here, the image was already acquired and registered, and stays open until
      // releaseResult is called with frameData.payload.
      if (stopped) {
        stateListener.onResult(detectResult, cropRect);
        if (Logger2.isEnabled()) {
          Logger2.warn("ImageReaderProducer", "onImageAvailable processDetectData begin, return " +
            ".the curr state is stopping");
        }
        return;
      }

      processImage(buffer);
      stateListener.onResult(detectResult, cropRect);
    } finally {
      // hasError is cleared once the reader and surface are released.
      if (hasError) {
        hasError = false;
        release();
      }
      TraceHelper.endSection();
    }
  }

  /**
   * Pairs an image with the holder current when it was acquired, so it is closed through that
   * holder even after createSurface swaps readers.
   */
  public static class ImageRef {
    private final ImageReaderHolder holder;
    private Image image;

    private ImageRef(ImageReaderHolder holder, Image image) {
      this.holder = holder;
      this.image = image;
    }

    public static ImageReaderHolder getHolder(ImageRef ref) {
      return ref.holder;
    }

    public static Image getImage(ImageRef ref) {
      return ref.image;
    }
  }

  /**
   * Owns one reader and the set of its images not yet released; all state changes lock on the
   * holder.
   */
  public static class ImageReaderHolder {
    private ImageReader imageReader;
    private boolean closing;
    private Set<ImageRef> unclosedImages = new HashSet<>();

    private ImageReaderHolder(ImageReader imageReader) {
      this.imageReader = imageReader;
    }

    /**
     * Marks the holder closing and closes the reader immediately if no images are outstanding.
     */
    public static void requestClose(ImageReaderHolder holder) {
      holder.markClosing();
    }

    public static void forceCloseHolder(ImageReaderHolder holder) {
      holder.forceClose();
    }

    /**
     * Adds the ref to the set of images still open.
     */
    public static void untrackImage(ImageReaderHolder holder, ImageRef ref) {
      holder.addImage(ref);
    }

    /**
     * Removes the ref from the set and closes its image.
     */
    public static void trackImage(ImageReaderHolder holder, ImageRef ref) {
      holder.removeImage(ref);
    }

    private void markClosing() {
      synchronized (this) {
        closing = true;
        closeIfIdle();
      }
    }

    private void addImage(ImageRef ref) {
      synchronized (this) {
        unclosedImages.add(ref);
      }
    }

    /**
     * Clears the set without closing the images, then closes the reader; later releases of those
     * refs find nothing to close.
     */
    private void forceClose() {
      synchronized (this) {
        if (!unclosedImages.isEmpty()) {
          Logger2.log("ImageReaderProducer", "forceClose mUnClosedImage is not empty!");
          unclosedImages.clear();
        }
        if (imageReader != null) {
          imageReader.close();
          imageReader = null;
        }
      }
    }

    /**
     * A ref missing from the set (already released or cleared by forceClose) is logged and not
     * closed again; the closing check then lets the last release close the reader.
     */
    private void removeImage(ImageRef ref) {
      synchronized (this) {
        if (unclosedImages.remove(ref)) {
          Image image = ImageRef.getImage(ref);
          if (image != null) {
            try {
              image.close();
            } catch (Exception e) {
              if (Logger2.isEnabled())
                Logger2.debug("ImageReaderProducer", "close image error!" + e.getMessage(), e);
            }
          }
        } else {
          Logger2.log("ImageReaderProducer",
            "recycleImage cancel,the object is no longer in the mUnClosedImage cache");
        }
        closeIfIdle();
      }
    }

    /**
     * The monitor is reentrant, so calls from the other synchronized methods do not block.
     */
    private void closeIfIdle() {
      synchronized (this) {
        if (closing && unclosedImages.isEmpty()) {
          Logger2.log("ImageReaderProducer", "recycle all image, close imageReader");
          if (imageReader != null) {
            imageReader.close();
            imageReader = null;
          }
        }
      }
    }
  }
}
