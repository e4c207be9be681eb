/*
 * Extends BaseRequest with an uploadAccountToken entry point taking a name and a ProgressCallback
 * for UploadAccountTokenBean results.
 */
package com.seldaro.makeupcore.upload;

import com.seldaro.makeupcore.bean.UploadAccountTokenBean;
import com.seldaro.makeupcore.net.BaseRequest;
import com.seldaro.makeupcore.net.ProgressCallback;

public class AccountTokenUploader extends BaseRequest  {
  public void uploadAccountToken(String name, final ProgressCallback<UploadAccountTokenBean> cb) {}
}
