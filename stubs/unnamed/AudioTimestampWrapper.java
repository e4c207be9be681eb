// Stand-in for AudioTimestampWrapper, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AudioTimestampWrapper {
    public AudioTimestampWrapper(android.media.AudioTrack a0) {}
}
