/*
 * Extends BaseRequest with three token-upload entry points, each taking a type, an access string
 * and a ProgressCallback of UploadTokenBean, and selecting by a tag, a numeric id, or a scope.
 */
package com.seldaro.makeupcore.upload;

import com.seldaro.makeupcore.bean.UploadTokenBean;
import com.seldaro.makeupcore.net.BaseRequest;
import com.seldaro.makeupcore.net.ProgressCallback;

public class TokenUploader extends BaseRequest  {
  public void uploadToken(String type, String access, String tag,
      final ProgressCallback<UploadTokenBean> cb) {}

  public void uploadTokenById(long id, String type, String access,
      final ProgressCallback<UploadTokenBean> cb) {}

  public void uploadTokenWithKey(String type, String access, String scope,
      ProgressCallback<UploadTokenBean> cb) {}
}
