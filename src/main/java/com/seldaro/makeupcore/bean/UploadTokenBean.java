/*
 * Holds an upload token, a key and an expiry string exactly as received, with no parsing or
 * checking of the expiry.
 */
package com.seldaro.makeupcore.bean;

public class UploadTokenBean extends BaseBean {
    private String upload_token;
    private String key;
    private String expires_at;

    public UploadTokenBean() {
    }

    /**
     * Assigns through the setters rather than the fields, in the order token, key, expiry.
     */
    public UploadTokenBean(String uploadToken, String key, String expires_at) {
        setUpload_token(uploadToken);
        setKey(key);
        setExpires_at(expires_at);
    }

    public String getExpires_at() {
        return expires_at;
    }

    public String getKey() {
        return key;
    }

    public String getUpload_token() {
        return upload_token;
    }

    public void setExpires_at(String expires_at) {
        this.expires_at = expires_at;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUpload_token(String upload_token) {
        this.upload_token = upload_token;
    }
}
