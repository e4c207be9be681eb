/*
 * Plain holder for a media track's description: dimensions, duration, bitrate, timescale, a zzajt
 * format, channel count, segments, flags, and offset and size arrays. All fields are final and set
 * only in the constructor.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzajt;

public final class StreamFormatInfo {
  public final int width;
  public final int height;
  public final long durationUs;
  public final long bitrate;
  public final long timescale;
  public final zzajt format;
  public final int channels;
  public final Segment[] segments;
  public final int flags;
  public final long[] offsets;
  public final long[] sizes;

  public StreamFormatInfo(int width, int height, long durationUs, long bitrate, long timescale, zzajt format, int channels, Segment[] segments, int flags, long[] offsets, long[] sizes) {
    this.width = width;
    this.height = height;
    this.durationUs = durationUs;
    this.bitrate = bitrate;
    this.timescale = timescale;
    this.format = format;
    this.channels = channels;
    this.segments = segments;
    this.flags = flags;
    this.offsets = offsets;
    this.sizes = sizes;
  }
}
