// Stand-in for AdLoaderModule, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdLoaderModule {
    public static Object provideAdLoader() { return null; }
}
