/*
 * Completion callback with two overloads, one without and one with an argument.
 */
package unnamed;

public interface Callback2 {
    void onComplete();
    void onComplete(com.ironsource.environment.a environment);
}
