/*
 * Callback receiving an int code and a key, optionally with extra data.
 */
package com.seldaro.makeupcore.upload;

public interface UploadCallback {

  void onResult(int what, String key);

  void onResultWithExtra(int what, String key, String data);
}
