// Stand-in for AdPreloader, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdPreloader<T> {
    public AdPreloader(unnamed.PreloadConfig a0, unnamed.PreloadQueue a1) {}
}
