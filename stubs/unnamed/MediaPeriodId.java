// Stand-in for MediaPeriodId, an outside SDK internal (media player) that is not served: a content or ad media period id.
package unnamed;

public class MediaPeriodId extends BaseMediaPeriodId {
    // A content period, with the next ad group after it (-1 if none).
    public MediaPeriodId(Object periodUid, long windowSequenceNumber, int nextAdGroupIndex) {
        super(periodUid, -1, -1, windowSequenceNumber, nextAdGroupIndex);
    }

    // An ad in an ad group.
    public MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber) {
        super(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, -1);
    }
}
