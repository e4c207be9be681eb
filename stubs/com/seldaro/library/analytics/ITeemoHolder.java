// Stand-in for the analytics SDK's holder of app state (Teemo); it holds nothing.
package com.seldaro.library.analytics;

public interface ITeemoHolder {
    class SimpleTeemoHolder implements ITeemoHolder {
    }
}
