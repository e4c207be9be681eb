// Stand-in for PreloadQueue, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class PreloadQueue {
    public PreloadQueue(unnamed.PreloadConfig a0, unnamed.PreloadCallback a1, unnamed.AdRequester a2) {}
}
