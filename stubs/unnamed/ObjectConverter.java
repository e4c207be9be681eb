// Stand-in for ObjectConverter, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface ObjectConverter {
    Object convert(Object a0);
}
