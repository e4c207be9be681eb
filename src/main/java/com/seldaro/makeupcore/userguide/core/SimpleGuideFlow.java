/*
 * List-backed GuideFlow whose index starts at -1, so the first next returns step 0 and getIndex
 * then reports 0.
 */
package com.seldaro.makeupcore.userguide.core;

import com.seldaro.makeupcore.userguide.base.GuideFlow;
import com.seldaro.makeupcore.userguide.base.GuideStep;

import java.util.ArrayList;
import java.util.List;

public class SimpleGuideFlow implements GuideFlow {
    private int index = -1;
    private List<GuideStep> steps;


    @Override
    public void addStep(GuideStep step){
        if (steps == null){
            this.steps = new ArrayList<>();
        }
        this.steps.add(step);
    }


    @Override
    public boolean hasNext() {
        int size;
        // With 3 steps, hasNext is true at index -1, 0 and 1, and false at 2.
        return steps != null && (size = steps.size()) > 0 && size > index + 1;
    }

    @Override
    public GuideStep next() {
        if (steps == null || steps.size() <= 0){
            return null;
        }
        // Calling past the last step makes the list throw IndexOutOfBoundsException; callers check
        // hasNext first, as showCurrentStep does.
        return steps.get(++index);
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void reset() {
        this.index = -1;
    }
}
