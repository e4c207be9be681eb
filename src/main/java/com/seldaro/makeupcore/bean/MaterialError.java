/*
 * Plain record of one load failure: an error code and description, the material and makeup it
 * concerns, an extension string and a free comment, with a boxed row id.
 */
package com.seldaro.makeupcore.bean;

/**
 * A material that failed to load, kept until it is reported.
 */
public class MaterialError extends BaseBean {

    /**
     * Boxed so it can be null; every other field is a string and also null until set.
     */
    private Long id;
    private String errorCode;
    private String errorDescription;
    private String materialId;
    private String makeupId;
    /**
     * Opaque text held as given; nothing here parses or checks it.
     */
    private String sdkExtension;
    private String comment;

    public MaterialError() {
    }

    /**
     * Takes all seven fields in declaration order; six adjacent String parameters mean a
     * misordered call still compiles, so match names when calling it.
     */
    public MaterialError(Long id, String errorCode, String errorDescription, String materialId, String makeupId, String sdkExtension, String comment) {
        this.id = id;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.materialId = materialId;
        this.makeupId = makeupId;
        this.sdkExtension = sdkExtension;
        this.comment = comment;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMakeupId() {
        return makeupId;
    }

    public void setMakeupId(String makeupId) {
        this.makeupId = makeupId;
    }

    public String getSdkExtension() {
        return sdkExtension;
    }

    public void setSdkExtension(String sdkExtension) {
        this.sdkExtension = sdkExtension;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

}
