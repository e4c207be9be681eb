/*
 * Seeks in a stream whose chunk index is keyed by sample number. It turns the target time into a
 * sample number, takes the last index entry at or before it and builds a seek point from it. When
 * that point misses the target and a later entry exists, the next point is returned as well.
 */
package unnamed;

public final class SegmentSeekMap implements SeekMapSink {
   public final ChunkSource source;
   public final long timeOffsetUs;

   public SegmentSeekMap(ChunkSource source, long timeOffsetUs) {
      this.source = source;
      this.timeOffsetUs = timeOffsetUs;
   }

   @Override
   public final boolean isSeekable() {
      return true;
   }

   @Override
   public final long getDurationUs() {
      return this.source.getDurationUs();
   }

   @Override
   public final SeekPoints getSeekPoints(long timeUs) {
      // The source's chunk index must already be set before any seek is requested.
      ParcelUtils.checkNotNull(this.source.chunkIndex);
      ChunkIndex index = this.source.chunkIndex;
      long[] sampleNumbers = index.sampleNumbers;
      long[] offsets = index.offsets;
      int pointIndex = Util.binarySearchFloor(sampleNumbers, this.source.getSampleNumber(timeUs), true, false);
      // An index of -1 means no entry lies at or before the target, so the seek starts at sample 0
      // and offset 0.
      long sampleNumber = pointIndex == -1 ? 0L : sampleNumbers[pointIndex];
      long offset;
      if (pointIndex == -1) {
         offset = 0L;
      } else {
         offset = offsets[pointIndex];
      }

      SeekPoint seekPoint = this.toSeekPoint(sampleNumber, offset);
      // An exact time match, or a floor at the last entry, yields one point twice, because there
      // is no later point to bracket the target.
      if (seekPoint.timeUs != timeUs && pointIndex != sampleNumbers.length - 1) {
         long nextSampleNumber = sampleNumbers[pointIndex + 1];
         long nextOffset = offsets[pointIndex + 1];
         return new SeekPoints(seekPoint, this.toSeekPoint(nextSampleNumber, nextOffset));
      } else {
         return new SeekPoints(seekPoint, seekPoint);
      }
   }

   public final SeekPoint toSeekPoint(long sampleNumber, long offset) {
      // Time is sampleNumber * 1,000,000 / sampleRate, with the multiplication done first to keep
      // precision; at 44100 Hz, sample 88200 gives 2,000,000 µs. The byte position is timeOffsetUs
      // plus the entry's offset.
      return new SeekPoint(sampleNumber * 1000000L / this.source.sampleRate, this.timeOffsetUs + offset);
   }
}
