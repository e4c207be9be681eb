// Stand-in for BaseView, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class BaseView {
    public BaseView(android.content.Context a0, android.util.AttributeSet a1) {}
}
