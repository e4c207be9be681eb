// Stand-in for TaskListener, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface TaskListener {
    void onFailure(Exception a0);
    void onSuccess(Object a0);
    void onCanceled();
}
