/*
 * Keeps one process-wide Bitmap plus keep and ready flags, reached through getInstance. Replacing
 * the held bitmap recycles the previous one when BitmapUtil reports it usable and it is a
 * different object.
 */
package com.seldaro.makeupcore.modular.prefs;

import android.graphics.Bitmap;

import com.seldaro.library.util.bitmap.BitmapUtil;

public class BitmapHolder {

  private static BitmapHolder instance = new BitmapHolder();

  private Bitmap bitmap;
  private boolean keepBitmap;
  private boolean ready;

  public static BitmapHolder getInstance() {
    return instance;
  }

  public static void reset() {
    // Code still holding the old instance keeps its state; only later getInstance calls see the
    // fresh, empty holder.
    instance = new BitmapHolder();
  }

  public void setBitmap(Bitmap bitmap) {
    // The identity check stops setting the same bitmap again from recycling the image that is
    // about to be kept.
    if (BitmapUtil.isUsable(this.bitmap) && this.bitmap != bitmap) {
      BitmapUtil.recycle(this.bitmap);
    }
    this.bitmap = bitmap;
  }

  public void setKeepBitmap(boolean keepBitmap) {
    this.keepBitmap = keepBitmap;
  }

  public void setReady(boolean ready) {
    this.ready = ready;
  }

  public boolean isKeepBitmap() {
    return keepBitmap;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public boolean isReady() {
    return ready;
  }
}
