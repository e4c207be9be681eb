/*
 * Builds a centred horizontal row holding a spinner and a text line, and on each setState shows
 * the spinner only while loading and picks a loading, no-more or empty text from string resources.
 */
package com.seldaro.makeupcore.widget.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.LinearLayout;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/**
 * The load-more footer: a spinner while loading and a line of text for the other states.
 */
public class TryMakeupLoadMoreLayout implements LoadMoreView {
    private final LinearLayout layout;
    private final ProgressBar progressBar;
    private final TextView textView;

    public TryMakeupLoadMoreLayout(Context context) {
        layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        // Full width so the centred spinner and text sit in the middle of the list.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        layout.addView(progressBar);
        layout.addView(textView);
        // Starting in state 2 hides the spinner and leaves the text empty until the list reports a
        // state.
        setState(2);
    }

    @Override
    public View getLayout() {
        return layout;
    }

    @Override
    public void setState(int state) {
        // The spinner is visible only in state 0; every other value hides it.
        progressBar.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        if (state == 0) {
            textView.setText(R.string.core_loading);
        } else if (state == 4) {
            textView.setText(R.string.core_no_more);
        } else {
            // States 1, 2 and any unknown value show no text.
            textView.setText("");
        }
    }
}
