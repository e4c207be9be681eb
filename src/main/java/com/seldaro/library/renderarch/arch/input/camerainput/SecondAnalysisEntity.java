/*
 * Timing accumulator for "frame_render_interval" that keeps every interval of the window in a list
 * rather than only folding it into sum, count, min and max. It carries that list through copy and
 * clear.
 */
package com.seldaro.library.renderarch.arch.input.camerainput;

import java.util.ArrayList;
import java.util.List;

public class SecondAnalysisEntity extends FpsSampler.AnalysisEntity {

  private List<Long> renderIntervals = new ArrayList<>();

  public void addRenderInterval(Long renderInterval) {
    renderIntervals.add(renderInterval);
  }

  @Override
  public void clearEntity() {
    super.clearEntity();
    renderIntervals.clear();
  }

  public void copy(FpsSampler.AnalysisEntity e) {
    super.copy(e);
    if (e instanceof SecondAnalysisEntity) {
      this.renderIntervals.clear();
      this.renderIntervals.addAll(((SecondAnalysisEntity) e).renderIntervals);
    }
  }

  public List<Long> getRenderIntervalList() {
    return renderIntervals;
  }

  @Override
  public boolean hasData() {
    // Intervals are added without touching the base count, so the list size alone can make this
    // entry reportable.
    return renderIntervals.size() > 0 || super.hasData();
  }
}
