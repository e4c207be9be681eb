// Stand-in for GeneratedMessageBuilder, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class GeneratedMessageBuilder<T, U> {
    public boolean dirty;
    public Object instance;
    public GeneratedMessageBuilder(Object a0) {}
    public void copyOnWrite() {}
    public Object build() { return null; }
}
