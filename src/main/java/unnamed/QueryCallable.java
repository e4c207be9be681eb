/*
 * Runs a repository query with three string arguments when called and returns its result.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    public final QueryOwner owner;
    public final String thirdArg;
    public final String secondArg;
    public final String firstArg;

    public QueryCallable(QueryOwner queryOwner, String firstArg, String secondArg, String thirdArg) {
        this.owner = queryOwner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final Object call() {
        // The database's beginOperation runs first, and ComponentChecks.check runs on the
        // repository before the query is made.
        this.owner.database.beginOperation();
        Repository repository = this.owner.database.repository;
        ComponentChecks.check(repository);
        // Arguments go in constructor order (first, second, third), whatever order the fields are
        // declared in.
        return repository.query(this.firstArg, this.secondArg, this.thirdArg);
    }
}
