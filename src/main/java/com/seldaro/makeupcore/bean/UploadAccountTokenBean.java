package com.seldaro.makeupcore.bean;

/**
 * The answer to an account token upload.
 */
public class UploadAccountTokenBean extends BaseBean {
}
