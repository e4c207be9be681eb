/*
 * Ordered steps that GuideController advances with hasNext and next, and resets on dismiss.
 */
package com.seldaro.makeupcore.userguide.base;

public interface GuideFlow {

    void addStep(GuideStep step);

    boolean hasNext();

    GuideStep next();

    int getIndex();

    void reset();
}
