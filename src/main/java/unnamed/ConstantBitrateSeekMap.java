/*
 * Describes a stream that cannot be seeked: the duration is fixed, and every time maps to the same
 * pair of seek points at the first frame. A first-frame position of zero reuses SeekPoint.START.
 */
package unnamed;

public class ConstantBitrateSeekMap implements Sink {

    public final long durationUs;
    public final SeekPoints seekPoints;

    public ConstantBitrateSeekMap(long durationUs, long firstFramePosition) {
        this.durationUs = durationUs;
        SeekPoint seekPoint = firstFramePosition == 0L ? SeekPoint.START : new SeekPoint(0L, firstFramePosition);
        this.seekPoints = new SeekPoints(seekPoint, seekPoint);
    }

    /**
     * Always false, so the seek points returned below never change with timeUs.
     */
    @Override
    public final boolean isSeekable() {
        return false;
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        return seekPoints;
    }

}
