// Stand-in for AdLoadTask, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdLoadTask<T> {
    public AdSource adSource;
    public AdLoadCallback callback;
    public boolean cancelled;
    public LoadDispatcher dispatcher;
    public long durationUs;
    public boolean finished;
    public android.os.Handler handler;
    public boolean[] isSlotFlags;
    public boolean[] isSlotFlags2;
    public boolean[] keyFrames;
    public boolean keyFramesOnly;
    public int lastIndex;
    public LoadNotifier loadCallback;
    public LoadState loadState;
    public long loadTime;
    public boolean loaded;
    public TaskReadyListener loader;
    public boolean requiresLoad;
    public SampleSlots sampleQueues;
    public AdSeekMap seekMap;
    public long seekTimeUs;
    public boolean shouldLoad;
    public SlotArray slotArray;
    public SampleSlots slots;
    public boolean wasKeyFramesOnly;
    public long windowStartUs;
    public void onLoadEnded(Object a0, boolean a1) {}
    public void onLoadCompleted(Object a0) {}
    public int getIndex() { return 0; }
    public long getBufferedPosition() { return 0L; }
}
