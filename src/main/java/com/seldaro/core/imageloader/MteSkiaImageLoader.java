/*
 * Decodes images from files, assets or byte arrays into NativeBitmap or Bitmap objects and encodes
 * them back to disk, mostly through native methods from the libraries loaded in the static block.
 * An image whose shorter side is at most ZOOMSIZE, or whose header can't be read, goes to the
 * native decoder and then resizeNativeBitmap. Larger images, and file images the native decoder
 * leaves empty, go through BitmapFactory with power-of-two subsampling, EXIF rotation and white
 * flattening, and are then copied into a NativeBitmap. The static context and asset manager are
 * filled by init, and asset loading can fill them later from MteApplication. The Bitmap-returning
 * loaders wrap the NativeBitmap ones and recycle the wrapper.
 */
package com.seldaro.core.imageloader;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;

import com.seldaro.core.MteApplication;
import com.seldaro.core.types.NDebug;
import com.seldaro.core.types.NativeBitmap;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import unnamed.LibraryLoader;
import unnamed.TextUtil;

public class MteSkiaImageLoader implements IImageLoader {
	
	/**
	 * Limit on an image's shorter side for the native decode path; for example a 4000x3000 image
	 * has a shorter side of 3000 > 2160, so it is decoded with BitmapFactory instead.
	 */
	private final int ZOOMSIZE = 2160;
    
	private static Context applicationContext;
	private static AssetManager assetManager;
	/**
	 * Runs before any native method can be called. A failure to load gnustl_shared or c++_shared
	 * is only logged, so class setup continues. A failure to load mttypes or android-skia is not
	 * caught, so the class fails to initialize. LibraryLoader is used when MteApplication has a
	 * context, otherwise System.loadLibrary.
	 */
	static
	{
	
  
  if(MteApplication.getInstance().getContext()!=null)
  {
	  try{
      LibraryLoader.loadLibrary(MteApplication.getInstance().getContext(), "gnustl_shared");
	  }catch(Throwable e)
	  {
		  e.printStackTrace();
	  }
	  try{
      LibraryLoader.loadLibrary(MteApplication.getInstance().getContext(), "c++_shared");
	  }catch(Throwable e)
	  {
		  e.printStackTrace();
	  }
      LibraryLoader.loadLibrary(MteApplication.getInstance().getContext(), "mttypes");
      LibraryLoader.loadLibrary(MteApplication.getInstance().getContext(), "android-skia");
  }
  else
  {
	  try{
      System.loadLibrary("gnustl_shared");
	  }catch(Throwable e)
	  {
		  e.printStackTrace();
	  }
	  try{
      System.loadLibrary("c++_shared");
	  }catch(Throwable e)
	  {
		  e.printStackTrace();
	  }      
      System.loadLibrary("mttypes");
      System.loadLibrary("android-skia");
	    
  }

	}
	public MteSkiaImageLoader() {
		
		
	}
	
	public static native boolean NDKInit(Context context,AssetManager am);
	/**
	 * Caches the application context and the asset manager in the statics and then hands them to
	 * native init. It returns false for a null context, a null asset manager, or any Throwable
	 * from the native call. The statics stay set even when native init fails.
	 */
	static private boolean ndkInit(Context context)
	{
	    	if (context == null) {
	    		return false;
	    	} else {
	    		applicationContext = context.getApplicationContext();
	    		assetManager = context.getAssets();
	    		if (assetManager == null) {
	    			return false;
	    		}
	    		else
	    		{
                    try{
	    	          return MteSkiaImageLoader.NDKInit(context, assetManager);
                    }catch(Throwable e)
                    {
                        e.printStackTrace();
                        return false;
                    }
	    		}
	    	}    	
		
	}
	/**
	 * Prefers the context cached by ndkInit and falls back to MteApplication's context when init
	 * has not run; null when neither exists.
	 */
	public static AssetManager getAssetManager() {
		if (applicationContext == null) {
            if (MteApplication.getInstance() != null && MteApplication.getInstance().getContext() != null) {
                return MteApplication.getInstance().getContext().getAssets();
            } else {
                return null;
            }

		}
		 
        return applicationContext.getAssets(); 
         
	}

	/**
	 * Returns {format ordinal, width, height, exif ordinal}, as unpacked by readImageInfo.
	 */
	private static native int[] readImageInfoFromMemory(byte[] imgData, boolean isCheckExif);

	private static native int[] readImageInfoFromFile(String imagePath, boolean isCheckExif);

	/**
	 * jnsBitmap is the handle from NativeBitmap.nativeInstance(), which the native side fills with
	 * the decoded pixels.
	 */
	private static native boolean decodeImageFromMemory(long jnsBitmap, byte[] imgData, int maxSize, boolean rotateByOrientation, boolean isKeepAlpha);

	private static native boolean decodeImageFromFile(long jnsBitmap, String imagePath, int maxSize, boolean rotateByOrientation, boolean isKeepAlpha);

	/**
	 * type receives ImageInfo.ImageFormat.nativeInt.
	 */
	private static native boolean encodeBitmapToFile(Bitmap bitmap, String filePath, int quality, int type);

	private static native boolean encodeNativeBitmapToFile(long nsBitmap, String filePath, int quality, int type);

	
	/**
	 * Save precondition: true only when the target's parent directory already exists, so both
	 * saveImageToDisk overloads return false without writing into a missing folder.
	 */
	private boolean checkFileFolderIsExit(String filepath)
	{
	   	File file=new File(filepath);
	   	File parent=file.getParentFile();
	   	boolean b=(parent.exists());
	   	if(!b)
	   	{
	   		return false;
	   	}
	   	return true;
	   	
	}
	/**
	 * Android fallback for paths. A path that exists on disk goes to loadBitmapFromSDcard; any
	 * other path is treated as an asset name. The result then gets EXIF rotation and optional
	 * alpha flattening.
	 */
	private Bitmap AndroidLoadImageFromFileToBitmap(String filePath, int zoom, boolean rotateByOrientation, boolean isKeepAlpha) {
		Bitmap bitmap = null;
		File file = new File(filePath);

		if (file.exists()) {
			bitmap = loadBitmapFromSDcard(filePath, zoom);
		} else {
			InputStream is = null;

			try {
				// replace removes every occurrence, not just a prefix; for example
				// "assets/filters/a.png" becomes "filters/a.png".
				filePath = filePath.replace("assets/", "");
				// Fills the static lazily so assets can be read even when init was never called.
				if(assetManager == null)
				{
                    assetManager = getAssetManager();
				}
				if (assetManager != null) {
					is = assetManager.open(filePath);
					bitmap = loadBitmapFromStream(is, zoom);
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
		bitmap = processBitmapByExifAndNeedAlpha(filePath, bitmap, rotateByOrientation, isKeepAlpha);
		return bitmap;
	}

	/**
	 * Byte-array fallback. There is no path to read EXIF from, so processBitmapByExifAndNeedAlpha
	 * only applies the alpha flattening here.
	 */
	private Bitmap AndroidLoadImageMemoryToBitmap(byte[] data, int zoom, boolean rotateByOrientation, boolean isKeepAlpha) {
		InputStream is = new ByteArrayInputStream(data);

		Bitmap bitmap = loadBitmapFromStream(is, zoom);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		bitmap = processBitmapByExifAndNeedAlpha(null, bitmap, rotateByOrientation, isKeepAlpha);
		return bitmap;
	}

	/**
	 * Shrinks so that the longer side equals maxSize and keeps the aspect ratio. For example,
	 * 4000x3000 with maxSize 1000 gives 1000x750, and 3000x4000 gives 750x1000. A bitmap whose
	 * longer side is already within maxSize comes back as the same object. With recycle true the
	 * source is freed once the scaled copy exists.
	 */
	private NativeBitmap resizeNativeBitmap(NativeBitmap nativeBitmap, int maxSize, boolean recycle) {
		int maxBitmapSide = Math.max(nativeBitmap.getWidth(), nativeBitmap.getHeight());
		if (maxBitmapSide > maxSize) {
			NativeBitmap tempBimtap = null;
			if (nativeBitmap.getWidth() > nativeBitmap.getHeight()) {
				tempBimtap = nativeBitmap.scale(maxSize, (int) (nativeBitmap.getHeight() * maxSize * 1.0f / nativeBitmap.getWidth()));
			} else {
				tempBimtap = nativeBitmap.scale((int) (nativeBitmap.getWidth() * 1.0f / nativeBitmap.getHeight() * maxSize), maxSize);
			}
			if (recycle) {
				nativeBitmap.recycle();
			}
			return tempBimtap;
		}
		return nativeBitmap;
	}

	/**
	 * Reads the stream twice: the first pass only fills outWidth and outHeight, the second decodes
	 * pixels. The reset between them rewinds the stream for the second pass, and a failed reset is
	 * only logged.
	 */
	public static Bitmap loadBitmapFromStream(InputStream inputStream, int zoomSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inJustDecodeBounds = true;
		Rect outPadding = new Rect();
		BitmapFactory.decodeStream(inputStream, outPadding, options);
		try {
            inputStream.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
		int outWidth = options.outWidth;
		int outHeight = options.outHeight;

				int scale = 1;
		if (zoomSize > 0) {
			// Integer division picks a power-of-two sample size. For example, 5000x3000 with zoom
			// 1000 gives max(5,3)=5 and highestOneBit(5)=4, so the decode is about 1250x750. An
			// image smaller than zoomSize gives ratio 0, so scale is 0 and no sampling is set.
			int ratio = Math.max(outWidth / zoomSize, outHeight / zoomSize);
			int ratioScale = (int) Math.ceil(ratio);
			scale = Integer.highestOneBit(ratioScale);
		}
		if (scale > 1) {
			options.inSampleSize = scale;
		}


		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(inputStream, outPadding, options);
		} 
		catch (OutOfMemoryError error) 
		{
			error.printStackTrace();
			// Running out of memory while decoding gives null instead of propagating the error.
			return null;
		}
		if (bitmap != null) {
			if (zoomSize > 0) {
				// Rescales so that the longer side equals zoomSize exactly. This can also enlarge
				// an image: 500x400 with zoom 1000 becomes 1000x800. Only a decode of exactly
				// zoomSize by zoomSize skips it. scaleImage recycles the bitmap it is given.
				if ((bitmap.getWidth() != zoomSize) || (bitmap.getHeight() != zoomSize)) {
					if (bitmap.getHeight() > bitmap.getWidth()) {
						bitmap = scaleImage(bitmap, (int) ((float) bitmap.getWidth() * zoomSize / bitmap.getHeight()), zoomSize);

					} else {
						bitmap = scaleImage(bitmap, zoomSize, (int) ((float) bitmap.getHeight() * zoomSize / bitmap.getWidth()));
					}

				}
			}
		}
		return bitmap;
	}


	/**
	 * File variant of the sampled decode, but it only ever shrinks. Images already within zoomSize
	 * keep their size. It returns null when the file is missing, the decode throws, or
	 * BitmapFactory fails.
	 */
	public static Bitmap loadBitmapFromSDcard(String filePath, int zoomSize) {
		int targetWidth;
		int targetHeight;
		Bitmap bitmap = null;
		File file = new File(filePath);
		if (file.exists()) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inJustDecodeBounds = true;
			Rect outPadding = new Rect();
			InputStream inputStream = null;
			try {
				inputStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// Bounds-only pass; the stream is closed right after, and decodeFile below reopens the
			// file for the pixel pass.
			BitmapFactory.decodeStream(inputStream, outPadding, options);
			if(inputStream != null)
            {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
			int outWidth = options.outWidth;
			int outHeight = options.outHeight;
			if (zoomSize > 0 && (outWidth > zoomSize || outHeight > zoomSize)) {

				if (outWidth > outHeight) {
					targetWidth = zoomSize;
					// Rounds the scaled side to the nearest pixel; for 4000x3000 with zoom 1000,
					// targetHeight = 3000000/4000 + 0.5 → 750.
					targetHeight = (int) ((float) (targetWidth * outHeight) / outWidth + 0.5f);
				} else {
					targetHeight = zoomSize;
					targetWidth = (int) ((float) (targetHeight * outWidth) / outHeight + 0.5f);
				}

				int scale = 1;
				if (zoomSize > 0) {
					int ratio = Math.max(outWidth / zoomSize, outHeight / zoomSize);
					int ratioScale = (int) Math.ceil(ratio);
					scale = Integer.highestOneBit(ratioScale);
				}
				if (scale > 1) {
					options.inSampleSize = scale;
				}

			} else {
				targetWidth = outWidth;
				targetHeight = outHeight;
			}

			options.inJustDecodeBounds = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			try {
				bitmap = BitmapFactory.decodeFile(filePath, options);

			} catch (Exception exception) {
				return null;
			}

			if (bitmap == null) {

				return null;
			}
			// The sampled decode can still be larger than the target. For 5000x3000 with zoom
			// 1000, sampling by 4 gives 1250x750, which is then scaled to 1000x600 and the
			// intermediate is recycled.
			if ((zoomSize > 0) && (bitmap.getWidth() > targetWidth || bitmap.getHeight() > targetHeight)) {

				Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
				bitmap.recycle();
				bitmap = scaledBitmap;

			}
		}
		return bitmap;
	}

	@Override
	public void init(Context context) {
		ndkInit(context);
	}

    /**
     * Each step replaces and recycles its input, so the caller must not keep using the bitmap it
     * passed in. Rotation needs a file path to read EXIF from. Alpha removal draws onto a white
     * ARGB_8888 canvas, so transparent pixels become white.
     */
    private static Bitmap processBitmapByExifAndNeedAlpha(String filePath, Bitmap bitmap, boolean rotateByOrientation, boolean isKeepAlpha) {
        if (bitmap != null) {
            if (rotateByOrientation && filePath != null) {

                int exif = getImageFileOrientation(filePath);
                if (ExifInterface.ORIENTATION_NORMAL != exif) {
                    Bitmap rotateBitmap = getBitmapByOrientation(bitmap, exif, false);
                    bitmap.recycle();
                    bitmap = rotateBitmap;
                }
            }
            if (!isKeepAlpha) {
                Bitmap noAlphaBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(noAlphaBitmap);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bitmap, 0, 0, null);
                bitmap.recycle();
                bitmap = noAlphaBitmap;
            }
        }
        return bitmap;
    }
    
    

	/**
	 * Maps an EXIF orientation to a matrix and copies the bitmap through it. Returns null for
	 * ORIENTATION_NORMAL, because newBitmap is only assigned inside the if. A value with no case
	 * leaves the matrix at identity and gives a plain unfiltered copy.
	 */
	public static Bitmap getBitmapByOrientation(Bitmap bitmap, int orientation, boolean recycleOldBitmap) {
		Bitmap newBitmap = null;
		if (orientation != ExifInterface.ORIENTATION_NORMAL) {
			Matrix matrix = new Matrix();
			switch (orientation) {
				case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
					matrix.preScale(-1, 1);
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					matrix.preRotate(180);
					break;
				case ExifInterface.ORIENTATION_FLIP_VERTICAL:
					matrix.preScale(1, -1);
					break;
				case ExifInterface.ORIENTATION_TRANSPOSE:
					matrix.preRotate(90);
					matrix.preScale(1, -1);
					break;
                // The mirror is applied first, then the shared 90 degree rotation below.
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.preScale(1, -1);
                    // falls through to the 90 degree rotation
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.preRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.preRotate(270);
                    break;

			}
            if(matrix.isIdentity())
            {
            	 newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), null, false);  
            }else
            {
            	
                newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);   
            }
           
			// createBitmap can hand back the source itself, so the source is recycled only when it
			// differs from the result.
			if (recycleOldBitmap && newBitmap != bitmap) {
				bitmap.recycle();
			}
		}
	    
		return newBitmap;
	}
    /**
     * Decodes through the NativeBitmap path, takes its Bitmap with getImage, then frees the native
     * wrapper; null when decoding gave nothing.
     */
    @Override
    public Bitmap loadImageFromFileToBitmap(String filePath,int maxSize, boolean rotateByOrientation, boolean isKeepAlpha) {
    	
        NativeBitmap nativeBitmap = loadImageFromFileToNativeBitmap(filePath,maxSize, rotateByOrientation,isKeepAlpha);
        Bitmap bitmap = null;
        if (nativeBitmap != null) {
            bitmap = nativeBitmap.getImage();
            nativeBitmap.recycle();
        }
        return bitmap;
    }
	/**
	 * A large shorter side sends the file to the Android loader, and the result is copied into a
	 * fresh NativeBitmap at the end. Otherwise native decode and resize run first, and only a
	 * zero-sized result falls back to the Android loader. If that fallback also fails, the empty
	 * NativeBitmap is returned rather than null. A null path reaches the else branch, because
	 * readImageInfo gives null, and returns null there.
	 */
	@Override
	public NativeBitmap loadImageFromFileToNativeBitmap(String filePath, int maxSize, boolean rotateByOrientation, boolean isKeepAlpha) {
		NativeBitmap compatBitmap = null;
		Bitmap bitmap = null;
		ImageInfo imageInfo = readImageInfo(filePath,false);
        if(imageInfo != null && Math.min(imageInfo.getWidth(), imageInfo.getHeight()) > ZOOMSIZE)
        {
        	bitmap = AndroidLoadImageFromFileToBitmap(filePath,maxSize, rotateByOrientation, isKeepAlpha);
        	if(bitmap == null)
        	{
        		return null;
        	}
        	compatBitmap = NativeBitmap.createBitmap();
        	 
        	
        }else 
        {
        	if (filePath == null) {
        		return null;
        	}
        	compatBitmap = NativeBitmap.createBitmap();
        	decodeImageFromFile(compatBitmap.nativeInstance(), filePath, maxSize, rotateByOrientation, isKeepAlpha);
        	compatBitmap = resizeNativeBitmap(compatBitmap, maxSize, true);
        	
        	if (compatBitmap.getWidth() <= 0 || compatBitmap.getHeight() <= 0) {


        		bitmap = AndroidLoadImageFromFileToBitmap(filePath,maxSize, rotateByOrientation, isKeepAlpha);
        		if (bitmap == null) {
        			return compatBitmap;
        		}
        	}else
        	{
        		return compatBitmap;
        	}
        	
        }
		// Copies the Java bitmap into the native one and frees the Java copy.
		compatBitmap.setImage(bitmap);
		bitmap.recycle();
        
		return compatBitmap;
	}
	
    @Override
    public Bitmap loadImageFromMemoryToBitmap(byte[] array, int maxSize,boolean rotateByOrientation, boolean isKeepAlpha) {
    	NativeBitmap nativeBitmap = loadImageFromMemoryToNativeBitmap(array,maxSize, rotateByOrientation,isKeepAlpha);
    	Bitmap bitmap = null;
		if (nativeBitmap != null) {
            bitmap = nativeBitmap.getImage();
            nativeBitmap.recycle();
		}
		return bitmap;
    }
	/**
	 * Null input returns null. Images with a shorter side within ZOOMSIZE, including those whose
	 * header can't be read (side 0), use native decode plus resize. That path has no fallback, and
	 * the decode result is ignored. Larger images go through BitmapFactory, which does not apply
	 * EXIF rotation for byte arrays.
	 */
	@Override
	public NativeBitmap loadImageFromMemoryToNativeBitmap(byte[] array, int maxSize,boolean rotateByOrientation, boolean isKeepAlpha) {
	    ImageInfo mImageInfo = readImageInfo(array, false);
	    int minSidelength = mImageInfo == null ? 0 : Math.min(mImageInfo.getWidth(), mImageInfo.getHeight());
		long start = System.currentTimeMillis();
	    if (array != null) {
            if (minSidelength <= ZOOMSIZE) {
                NativeBitmap compatBitmap = NativeBitmap.createBitmap();
                decodeImageFromMemory(compatBitmap.nativeInstance(), array, maxSize, rotateByOrientation, isKeepAlpha);
                compatBitmap = resizeNativeBitmap(compatBitmap, maxSize, true);
                return compatBitmap;
            } else {
                Bitmap bitmap = AndroidLoadImageMemoryToBitmap(array,maxSize, rotateByOrientation, isKeepAlpha);
                if (bitmap != null) {
                    NativeBitmap nativeBitmap = NativeBitmap.createBitmap();
                    nativeBitmap.setImage(bitmap);
                    bitmap.recycle();
                    return nativeBitmap;
                }
            }
	    }
		return null;
	}

	/**
	 * Unpacks the native array by position into an ImageInfo. Any Throwable, including an
	 * out-of-range enum ordinal, is swallowed, and the method returns null.
	 */
	@Override
	public ImageInfo readImageInfo(String filePath, boolean readExifData) {
		if (filePath != null) {
			try {
				int[] array = readImageInfoFromFile(filePath, readExifData);
				if(array != null)
				{
					ImageInfo imageInfo = new ImageInfo();
	                imageInfo.setImageFormat(ImageInfo.ImageFormat.values()[array[0]]);
	                imageInfo.setWidth(array[1]);
	                imageInfo.setHeight(array[2]);
	                imageInfo.setExif(ImageInfo.ImageExif.values()[array[3]]);
					return imageInfo;
				}

			} catch (Throwable throwable) {
			}
		}
        return null;
	}

	/**
	 * Same unpacking as the path overload, for encoded bytes in memory.
	 */
	@Override
	public ImageInfo readImageInfo(byte[] array, boolean readExifData) {
		if (array != null) {
			try {
				int[] imageInfo = readImageInfoFromMemory(array, readExifData);
				if (imageInfo != null) {
					ImageInfo tempImageInfo = new  ImageInfo();
					tempImageInfo.setImageFormat(ImageInfo.ImageFormat.values()[imageInfo[0]]);
					tempImageInfo.setWidth(imageInfo[1]);
					tempImageInfo.setHeight(imageInfo[2]);
					tempImageInfo.setExif(ImageInfo.ImageExif.values()[imageInfo[3]]);
					return tempImageInfo;
				}

			} catch (Throwable throwable) {
			}
		}
		return null;

	}

	/**
	 * Writes only when the parent directory exists and the bitmap is non-null, and logs the size
	 * and the elapsed milliseconds. It returns the native encoder's result, or false when skipped.
	 */
	@Override
	public boolean saveImageToDisk(Bitmap bitmap, String filePath, int quality, ImageInfo.ImageFormat imageFormat) {
		boolean saveImageIsOk = false;
		if (checkFileFolderIsExit(filePath) && bitmap != null) {
			long start = System.currentTimeMillis();
			saveImageIsOk = encodeBitmapToFile(bitmap, filePath, quality, imageFormat.nativeInt);
			NDebug.i("lier", TextUtil.concatBuilder("MteSkiaImageLoader saveImageToDisk [", filePath, "] [").append(bitmap.getWidth()).append(",").append(bitmap.getHeight()).append("] use ").append(System.currentTimeMillis() - start).append(" ms").toString());
		}

		return saveImageIsOk;
	}
	@Override
	public boolean saveImageToDisk(NativeBitmap nativeBitmap, String filePath, int quality)
	{
	    // JPEG is the default format for this overload.
	    return saveImageToDisk(nativeBitmap, filePath, quality, ImageInfo.ImageFormat.JPEG);
	}

	/**
	 * Encodes through the NativeBitmap's native handle under the same preconditions and logging as
	 * the Bitmap overload.
	 */
	@Override
	public boolean saveImageToDisk(NativeBitmap nativeBitmap, String filePath, int quality, ImageInfo.ImageFormat imageFormat) {
		boolean saveImageIsOk = false;
		if (checkFileFolderIsExit(filePath) && nativeBitmap != null) {
			long start = System.currentTimeMillis();
			saveImageIsOk = encodeNativeBitmapToFile(nativeBitmap.nativeInstance(), filePath, quality, imageFormat.nativeInt);
	 
			NDebug.i("lier", TextUtil.concatBuilder("MteSkiaImageLoader saveImageToDisk [", filePath, "] [").append(nativeBitmap.getWidth()).append(",").append(nativeBitmap.getHeight()).append("] use ").append(System.currentTimeMillis() - start).append(" ms").toString());
		}

		return saveImageIsOk;
	}



	/**
	 * Returns the raw EXIF orientation tag. A missing tag makes parseInt throw on null, and that
	 * is caught, so the result is ORIENTATION_NORMAL, as it is for a tag value of 0 or an
	 * unreadable file.
	 */
	public static int getImageFileOrientation(String path) {
		ExifInterface exifInterface;
		try {
			exifInterface = new ExifInterface(path);
			String value = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);

			int orientation = Integer.parseInt(value);
			if (orientation != 0) {
				return orientation;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ExifInterface.ORIENTATION_NORMAL;

	}

	/**
	 * Scales to an exact size with a filtered matrix copy. The input is recycled afterwards unless
	 * it was already recycled, so callers must switch to the returned bitmap; null input returns
	 * null.
	 */
	public static Bitmap scaleImage(Bitmap bitmap, int newWidth, int newHeight) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		Matrix matrix = new Matrix();
		matrix.postScale((float) newWidth / width, (float)newHeight / height);
		
		 
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		boolean recycled = bitmap.isRecycled();
		if (!recycled) {
			bitmap.recycle();
		}
		return newBitmap;
	}

}
