/*
 * Plain field holder for one entry of the array passed to SegmentMuxer.initMuxer; the segment
 * length defaults to one second and the file path to null.
 */
package com.seldaro.media.encoder;

public class SegmentMuxerConfig{
    public  int mType;
    public  int mCodec;
    public  int mWidth;
    public  int mHeight;
    public  int[]    mFPS;
    public  int[]    mTimebase;
    public  int mSample_rate;

    public String   mStream_file_path = null;
    public float    mSegment_length_s = 1.0f;
}
