/*
 * Lists the three segmentation targets: body, hair and sky.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.segment;

public enum ARSegmentType {
    BODY,
    HAIR,
    SKY
}
