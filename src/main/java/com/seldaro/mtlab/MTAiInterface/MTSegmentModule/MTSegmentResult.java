/*
 * Gathers the segmentation outputs of one run: a run time, one MTSegment per region, and an array
 * of eyebrow results. clone() first copies all fields shallowly. It then replaces each non-null
 * segment with that segment's own clone and builds a new eyebrow array of cloned elements. The
 * copy therefore owns its masks apart from the source.
 */
package com.seldaro.mtlab.MTAiInterface.MTSegmentModule;

public class MTSegmentResult implements Cloneable {
    public float runTime;
    public MTSegment halfBodySegment;
    public MTSegment wholeBodySegment;
    public MTSegment hairSegment;
    public MTSegment skinSegment;
    public MTSegment skySegment;
    public MTSegment cwSegment; //clothes waist segmentation
    public MTSegment headSegment;//head segmentation

    //face contour segmentation
    public MTSegment faceContourSkinSegment;
    public MTSegment faceContourBackgroudSegment;

    //facial segmentation
    public MTSegment facialBackgroundSegment;
    public MTSegment facialFaceSkinSegment;
    public MTSegment facialBrowSegment;
    public MTSegment facialEyeSegment;
    public MTSegment facialNoseSegment;
    public MTSegment facialLipSegment;
    public MTSegment facialTeethSegment;

    //eyebrow segmentation
    public MTBrowSegment[] browSegments;

    public MTSegment facialPupillaSegment;
    public MTSegment facialGlassesSegment;
    public MTSegment facialBeardSegment;

    @Override
    public Object clone() throws CloneNotSupportedException {
        MTSegmentResult copy = (MTSegmentResult) super.clone();

        // Object.clone() either returns a new object or throws, so this block always runs.
        if (copy != null) {
            // A null segment stays null in the copy; a non-null one is replaced by its clone,
            // which gets its own mask bytes and buffer when they are non-empty.
            if (halfBodySegment != null)
                copy.halfBodySegment = (MTSegment) halfBodySegment.clone();
            if (wholeBodySegment != null)
                copy.wholeBodySegment = (MTSegment) wholeBodySegment.clone();
            if (hairSegment != null)
                copy.hairSegment = (MTSegment) hairSegment.clone();
            if (skinSegment != null)
                copy.skinSegment = (MTSegment) skinSegment.clone();
            if (skySegment != null)
                copy.skySegment = (MTSegment) skySegment.clone();
            if (cwSegment != null)
                copy.cwSegment = (MTSegment) cwSegment.clone();
            if (faceContourSkinSegment != null)
                copy.faceContourSkinSegment = (MTSegment) faceContourSkinSegment.clone();
            if (faceContourBackgroudSegment != null)
                copy.faceContourBackgroudSegment = (MTSegment) faceContourBackgroudSegment.clone();
            if (facialBackgroundSegment != null)
                copy.facialBackgroundSegment = (MTSegment) facialBackgroundSegment.clone();
            if (facialFaceSkinSegment != null)
                copy.facialFaceSkinSegment = (MTSegment) facialFaceSkinSegment.clone();
            if (facialBrowSegment != null)
                copy.facialBrowSegment = (MTSegment) facialBrowSegment.clone();
            if (facialEyeSegment != null)
                copy.facialEyeSegment = (MTSegment) facialEyeSegment.clone();
            if (facialNoseSegment != null)
                copy.facialNoseSegment = (MTSegment) facialNoseSegment.clone();
            if (facialLipSegment != null)
                copy.facialLipSegment = (MTSegment) facialLipSegment.clone();
            if (facialTeethSegment != null)
                copy.facialTeethSegment = (MTSegment) facialTeethSegment.clone();
            if (facialPupillaSegment != null)
                copy.facialPupillaSegment = (MTSegment) facialPupillaSegment.clone();
            if (facialGlassesSegment != null)
                copy.facialGlassesSegment = (MTSegment) facialGlassesSegment.clone();
            if (facialBeardSegment != null)
                copy.facialBeardSegment = (MTSegment) facialBeardSegment.clone();
            if (headSegment != null)
                copy.headSegment = (MTSegment) headSegment.clone();

            // An empty array stays shared with the source, since it holds nothing to copy; a
            // non-empty one gets a fresh array of the same length.
            if (browSegments != null && browSegments.length > 0) {
                copy.browSegments = new MTBrowSegment[browSegments.length];
                for (int i = 0; i < browSegments.length; i++) {
                    // Elements are cloned without a null check, so a null entry makes clone()
                    // throw NullPointerException.
                    copy.browSegments[i] = (MTBrowSegment) browSegments[i].clone();
                }
            }
        }

        return copy;
    }
}
