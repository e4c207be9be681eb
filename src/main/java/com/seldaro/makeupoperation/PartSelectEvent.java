/*
 * Holds one request from an operation page to apply a single part's material. The constructor
 * stores both ids unchanged, and the getters return them as stored, null included.
 */
package com.seldaro.makeupoperation;

/**
 * Posted when an operation page asks the editor to apply one part's material: the part and
 * material ids as the page's link gave them.
 */
public class PartSelectEvent {
    private final String partId;
    private final String makeupId;

    public PartSelectEvent(String partId, String makeupId) {
        this.partId = partId;
        this.makeupId = makeupId;
    }

    public String getPartId() {
        return partId;
    }

    public String getMakeupId() {
        return makeupId;
    }
}
