/*
 * Sets up the search-based seeker base class for a stream described by AudioStreamInfo. It passes
 * a position converter, a FrameSeeker, the duration, the total length, the floor and ceiling
 * search bounds, a bytes-per-frame estimate and a minimum frame size.
 */
package unnamed;

public final class DataLoader extends SearchSeeker {
    public DataLoader(AudioStreamInfo info, int i, long floorPosition, long ceilingPosition) {
        // With maxFrameSize known, the estimate is the mean of min and max plus one, e.g. 1000 and
        // 3000 give 2001; the long cast keeps the sum from overflowing int. Otherwise a fixed
        // block size (or 4096) times channels times bits per sample over eight, plus 64, is used,
        // e.g. 4096*2*16/8+64 = 16448. The last argument is never below 6.
        super(position -> info.convertPosition(position), new FrameSeeker(info, i), info.getDuration(), info.totalLength, floorPosition, ceilingPosition,
                // approximate bytes per frame
                info.maxFrameSize > 0
                        ? ((long) info.maxFrameSize + info.minFrameSize) / 2L + 1L
                        : (info.minBlockSize == info.maxBlockSize && info.minBlockSize > 0 ? info.minBlockSize : 4096L) * info.channelCount * info.bitsPerSample / 8L + 64L,
                Math.max(6, info.minFrameSize));
    }
}
