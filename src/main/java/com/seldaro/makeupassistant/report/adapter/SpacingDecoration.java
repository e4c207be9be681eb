package com.seldaro.makeupassistant.report.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
  private int spacing;

  // Each side of an item gets half of the requested spacing.
  public void setSpacing(int spacing) {
    // Integer division drops odd remainders, e.g. a spacing of 15 gives 7 per side.
    this.spacing = spacing / 2;
  }

  /**
   * Only the first adapter position gets no left inset.
   */
  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    int position = parent.getChildAdapterPosition(view);
    int space = spacing;

    if (position == 0) {
      outRect.set(0, 0, space, 0);
    } else {
      outRect.set(space, 0, space, 0);
    }
  }
}
