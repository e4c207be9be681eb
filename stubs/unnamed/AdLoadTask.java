// Stand-in for AdLoadTask, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdLoadTask<T> {
    public Object adSource;
    public Object callback;
    public boolean cancelled;
    public Object dispatcher;
    public int durationUs;
    public boolean finished;
    public Object handler;
    public boolean isSlotFlags;
    public boolean isSlotFlags2;
    public boolean keyFrames;
    public Object keyFramesOnly;
    public int lastIndex;
    public Object loadCallback;
    public LoadState loadState;
    public Object loadTime;
    public boolean loaded;
    public Object loader;
    public boolean requiresLoad;
    public Object sampleQueues;
    public Object seekMap;
    public long seekTimeUs;
    public boolean shouldLoad;
    public SlotArray slotArray;
    public Object slots;
    public Object wasKeyFramesOnly;
    public int windowStartUs;
    public void onLoadEnded(Object a0, boolean a1) {}
    public void onLoadCompleted(Object a0) {}
    public int getIndex() { return 0; }
    public long getBufferedPosition() { return 0L; }
}
