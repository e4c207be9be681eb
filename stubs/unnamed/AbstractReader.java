// Stand-in for AbstractReader, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AbstractReader {
    public AbstractReader(Object a0) {}
}
