/*
 * Maps playback time to byte position and back by linear interpolation between paired reference
 * tables. The code uses positions as the time axis in milliseconds and timesUs as the
 * byte-position axis, so the two must have equal length and be sorted in the same order.
 */
package unnamed;

import android.util.Pair;

public final class SegmentIndexSeekMap implements SeekMapSource {
   public final long[] timesUs;
   public final long[] positions;
   public final long durationUs;

   public SegmentIndexSeekMap(long[] timesUs, long[] positions, long durationUs) {
      this.timesUs = timesUs;
      this.positions = positions;
      // When durationUs equals this sentinel, the duration is taken from the last time entry
      // converted from milliseconds to microseconds, which requires that table to be non-empty.
      this.durationUs = durationUs == -9223372036854775807L ? TimeUtil.msToUs(positions[positions.length - 1]) : durationUs;
   }

   @Override
   public final boolean isSeekable() {
      return true;
   }

   @Override
   public final long getDurationUs() {
      return this.durationUs;
   }

   @Override
   public final SeekPoints getSeekPoints(long timeUs) {
      // The requested time is first clamped to the range 0 to duration and converted to
      // milliseconds. The single interpolated point is returned as both seek points.
      Pair pair = interpolatePosition(TimeUtil.usToMs(Util.constrainValue(timeUs, 0L, this.durationUs)), this.positions, this.timesUs);
      long first = (Long) pair.first;
      long second = (Long) pair.second;
      SeekPoint seekPoint;
      return new SeekPoints(seekPoint = new SeekPoint(TimeUtil.msToUs(first), second), seekPoint);
   }

   @Override
   public final long getDataEndPosition() {
      return -1L;
   }

   @Override
   public final long getTimeUsAtPosition(long position) {
      return TimeUtil.msToUs((long) interpolatePosition(position, this.timesUs, this.positions).second);
   }

   // Linearly interpolates between the two reference points surrounding the given value.
   public static Pair<Long, Long> interpolatePosition(long value, long[] from, long[] to) {
      // Example: if the floor search picks index 0 for value 400 with from [0, 1000] and to [0,
      // 5000], the fraction is 0.4 and the result is (400, 2000).
      int index = Util.binarySearchFloor(from, value, true, true);
      long fromStart = from[index];
      long toStart = to[index];
      int next = index + 1;
      // At the last reference point there is nothing to interpolate toward, so the stored pair is
      // returned, not the input value.
      if (next == from.length) {
         return Pair.create(fromStart, toStart);
      }
      long fromEnd = from[next];
      long toEnd = to[next];
      // Equal neighbouring entries would divide by zero, so the fraction is zero and toStart is
      // returned.
      double fraction = fromEnd == fromStart ? 0.0 : ((double) value - fromStart) / (fromEnd - fromStart);
      return Pair.create(value, (long) (fraction * (toEnd - toStart)) + toStart);
   }
}
