// Stand-in for AudioStreamInfo, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AudioStreamInfo {
    public long bitsPerSample;
    public long channelCount;
    public boolean maxBlockSize;
    public long maxFrameSize;
    public boolean minBlockSize;
    public Object minFrameSize;
    public Object totalLength;
    public Object getDuration() { return null; }
}
