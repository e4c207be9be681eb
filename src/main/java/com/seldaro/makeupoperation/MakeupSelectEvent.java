/*
 * Holds one request from an operation page to apply a look. Both ids are stored exactly as given,
 * with no check for null or format.
 */
package com.seldaro.makeupoperation;

/**
 * Posted when an operation page asks the editor to apply a look: its category and look ids as
 * the page's link gave them.
 */
public class MakeupSelectEvent {
    private final String categoryId;
    private final String makeupId;

    public MakeupSelectEvent(String categoryId, String makeupId) {
        this.categoryId = categoryId;
        this.makeupId = makeupId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getMakeupId() {
        return makeupId;
    }
}
