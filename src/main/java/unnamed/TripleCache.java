/*
 * Immutable holder for three Cache references kept in the order given to the constructor; the
 * order of the assignments has no effect.
 */
package unnamed;

public final class TripleCache {

    public final Cache first;
    public final Cache second;
    public final Cache third;

    public TripleCache(Cache first, Cache second, Cache third) {
        this.first = first;
        this.third = third;
        this.second = second;
    }
}
