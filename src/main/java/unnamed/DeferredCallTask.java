/*
 * Captures an origin, name, value and timestamp, so that PropertyRecorder.record receives exactly
 * these arguments when run executes, on whichever thread or executor runs it.
 */
package unnamed;

public final class DeferredCallTask implements Runnable {
    public final PropertyRecorder recorder;
    public final String origin;
    public final String name;
    public final Object value;
    public final long timestamp;

    public DeferredCallTask(PropertyRecorder recorder, String origin, String name, Object value, long timestamp) {
        this.recorder = recorder;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.record(this.origin, this.name, this.value, this.timestamp);
    }
}
