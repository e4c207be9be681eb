// Stand-in for AsyncCallback, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface AsyncCallback {
    void onSuccess(Object a0);
    void onFailure(Throwable a0);
}
