// Stand-in for ResultCallback, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface ResultCallback {
    default void accept(Object a0) {}
    default void onFailure(Throwable a0) {}
    default void onSuccess(Object a0) {}
}
