// Stand-in for ResultStatus, an outside SDK internal (Binder result callback) that is not served: the status ResultListener reports with a result; no member is called.
package unnamed;

public final class ResultStatus {
}
