// Stand-in for ResultType, an outside SDK internal (Binder result callback) that is not served: the kind of result ResultListener reports; no member is called.
package unnamed;

public final class ResultType {
}
