// Stand-in for NamedItem, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class NamedItem extends java.io.IOException {
    public NamedItem(String a0) { super(a0); }
}
