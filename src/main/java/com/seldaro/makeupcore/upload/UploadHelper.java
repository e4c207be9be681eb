/*
 * Static upload entry point taking a tag, path, type, access and UploadCallback.
 */
package com.seldaro.makeupcore.upload;

public class UploadHelper {

  public static void upload(Object tag, String path, String type, String access,
      final UploadCallback callback) {}
}
