// Stand-in for the synchronous transform function of an outside SDK internal (mobile ads) that is not served.
package unnamed;

public interface ValueFunction<I, O> {
    O apply(I input) throws Exception;
}
