/*
 * Declares three startup hooks an app initializer implements: libraries, beans, app.
 */
package com.seldaro.makeup.app.init;

public interface Initializer {

    void initLibraries();

    void initBeans();

    void initApp();

}
