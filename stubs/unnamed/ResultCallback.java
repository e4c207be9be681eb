// Stand-in for ResultCallback, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface ResultCallback {
    void accept(Object a0);
    void onFailure(Throwable a0);
    void onSuccess(Object a0);
}
