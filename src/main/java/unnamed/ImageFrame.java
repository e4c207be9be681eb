package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Image frame exposing pixels as a ByteBuffer or Bitmap, with size, stride and format, and clear
 * and release calls.
 */
public interface ImageFrame {

  interface Marker {}

  ByteBuffer getBuffer();

  int getWidth();

  int getHeight();

  int getStride();

  int getFormat();

  Bitmap getBitmap();

  void clear();

  void release();

}
