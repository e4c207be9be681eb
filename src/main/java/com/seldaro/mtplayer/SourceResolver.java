/*
 * resolve takes the raw source and a callback and returns a source string. isResolved tells
 * whether that source is ready, and release frees the resolver.
 */
package com.seldaro.mtplayer;

/**
 * Turns a data source into a playable one (e.g. a downloaded copy). While it is not resolved the
 * controller waits; the resolver calls back through its callback when it is.
 */
public interface SourceResolver {
    String resolve(String source, SourceResolverCallback callback);

    boolean isResolved();

    void release();

    interface SourceResolverCallback {
        void prepare();
    }
}
