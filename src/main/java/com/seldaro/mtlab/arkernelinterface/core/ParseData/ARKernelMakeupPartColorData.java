/*
 * Wraps a native makeup color record, addressed by a long pointer, and keeps Java copies of its
 * alpha, opacity and RGBA values. The record is either created fresh in native code or wrapped
 * from an existing pointer, in which case its values are copied in at once. The alpha, opacity and
 * RGBA getters re-read native and refresh the cached field before returning it. The opacity and
 * RGBA setters write both the field and native. The native record is freed by clearData or, if
 * that never ran, by finalize, and nativeReleased tells finalize which of the two happened.
 */
package com.seldaro.mtlab.arkernelinterface.core.ParseData;

import com.seldaro.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;

public class ARKernelMakeupPartColorData extends ARKernelInterfaceNativeBasicClass {
  /**
   * Pointer to the native color record; it is fixed at construction and passed to every native
   * call.
   */
  private final long  nativeInstance;
  /**
   * Lives only in Java: no native call reads or writes it, so it stays 0 until setColorID changes
   * it.
   */
  private       long  colorID           = 0;
  /**
   * With the no-argument constructor these cached values keep their Java defaults (alpha 100,
   * opacity 1, white RGBA) until a getter re-reads native or a setter writes it.
   */
  private       int   defaultAlpha      = 100;
  private       float opacity           = 1.0f;
  private       float[] RGBA            = {1f, 1f, 1f, 1f};

  /**
   * Set by clearData so finalize does not free the native record a second time.
   */
  private boolean nativeReleased = false;
    public ARKernelMakeupPartColorData() {
        nativeInstance = nCreate();
    }

    public ARKernelMakeupPartColorData(long nativeInstance) {
        this.nativeInstance = nativeInstance;

        // Copies the wrapped record's current alpha, RGBA and opacity into the cached fields.
        defaultAlpha      = nGetMakeupColorAlpha(nativeInstance);
        RGBA              = nGetMakeupColorRGBA(nativeInstance);
        opacity           = nGetMakeupColorOpacity(nativeInstance);
    }

    //************************************** Native method

    private static native void nFinalizer(long nativeInstancePointer);
    private static native long nCreate();
    private static native void nSetMakeupColorAlpha(long nativeInstancePointer, int alpha);
    private static native int nGetMakeupColorAlpha(long nativeInstancePointer);
    private static native void nSetMakeupColorOpacity(long nativeInstancePointer, float opacity);
    private static native float nGetMakeupColorOpacity(long nativeInstancePointer);
    private static native void nSetMakeupColorRGBA(long nativeInstancePointer, float[] rgba);
    private static native float[] nGetMakeupColorRGBA(long nativeInstancePointer);
    private static native boolean nHaveColor(long nativeInstancePointer);


    //********************************** helper method
    public void clearData(){
      nFinalizer(nativeInstance);
      nativeReleased = true;
    }


    //************************************** getter and setter
  /**
   * release if not
   * @throws Throwable
   */
  @Override
  public void finalize() throws Throwable {
    try {
      if(!nativeReleased)
        clearData();
    } finally {
      super.finalize();
    }
  }

  public int getAlpha() {
        this.defaultAlpha = nGetMakeupColorAlpha(this.nativeInstance);
        return defaultAlpha;
    }

    public long getColorID() {
        return colorID;
    }

    public float getOpacity() {
        this.opacity = nGetMakeupColorOpacity(this.nativeInstance);
        return opacity;
    }

    /**
     * Returns the array that native hands back, and that array also becomes the new cached field.
     */
    public float[] getRGBA() {
        this.RGBA = nGetMakeupColorRGBA(this.nativeInstance);
        return RGBA;
    }

    public boolean isParseSuccess() {
        return nHaveColor(this.nativeInstance);
    }

    public void setColorID(long colorID) {
        this.colorID = colorID;
    }


    public void setOpacity(float opacity) {
        this.opacity = opacity;
        nSetMakeupColorOpacity(this.nativeInstance, opacity);
    }

    /**
     * Keeps a reference to the caller's array, not a copy, so later edits to it change the cached
     * field but reach native only through another setRGBA call.
     */
    public void setRGBA(float[] RGBA) {
        nSetMakeupColorRGBA(this.nativeInstance, RGBA);
        this.RGBA = RGBA;
    }
}
