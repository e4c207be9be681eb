/*
 * Turns a progress bar, a text label and an icon into one download button whose look follows a
 * download state. Callers jump straight to a state with setDownloadState, report progress with
 * setStateLoading, or switch to the finished look with an animation through setStateFinished. Each
 * path passes a value and state to the inner DownLoadProgressButton, which draws the bar.
 */
package com.seldaro.makeupmaterialcenter.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public class DownLoadCombineLayout extends FrameLayout {

    private DownLoadProgressButton progressButton;
    private TextView downloadText;
    private ImageView downloadIcon;

    /**
     * Never assigned in this class, so it stays 0. It is the lower bound in setStateLoading and
     * the starting alpha and clip level in setStateFinished.
     */
    private int progress = 0;
    private int maxProgress = 100;

    /**
     * Null until setDownloadState(FINISH) or setStateFinished applies the finished icon, so
     * getClipDrawable returns null before then.
     */
    private ClipDrawable clipDrawable;

    ClipDrawable getClipDrawable() {
        return clipDrawable;
    }

    TextView getDownloadText() {
        return downloadText;
    }

    public DownLoadCombineLayout(Context context) {
        this(context, null, 0);
    }

    public DownLoadCombineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownLoadCombineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as root attaches the layout's children directly to this FrameLayout,
        // so the findViewById calls must come after it.
        LayoutInflater.from(context).inflate(R.layout.layout_material_download_inside_combine, this);

        downloadText = findViewById(R.id.material_download_inside_download_tv);
        downloadText.setText(getResources().getString(R.string.material_center_inside_download_all));
        downloadIcon = findViewById(R.id.material_download_inside_download_iv);
        downloadIcon.setImageResource(R.drawable.material_download_inside_start);

        progressButton = findViewById(R.id.material_download_inside_pb);
    }

    /**
     * Runs two 300 ms stages back to back. First the icon's clip level climbs from 0 to 10000, the
     * full ClipDrawable range, then the label fades in. clipDrawable must already be set, as
     * setStateFinished ensures.
     */
    private void playFinishAnimation(ThemeMakeupCategory category) {

        ValueAnimator animator = ValueAnimator.ofInt(0, 10000);
        animator.setDuration(300L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int level = (int) animation.getAnimatedValue();
                DownLoadCombineLayout.this.getClipDrawable().setLevel(level);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(getDownloadText(), "alpha", 0f, 1f);
                objectAnimator.setDuration(300L);
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Runs only after both stages end, so the category is marked once the
                        // whole sequence has played.
                        category.setFinishAnimState(3);
                    }
                });
                objectAnimator.start();
            }
        });

        animator.start();
    }

    public void setDownloadState(DownloadState downloadState) {
        switch (downloadState) {
            case INIT:
                downloadText.setText(getResources().getString(R.string.material_center_inside_download_all));
                downloadText.setTextColor(getResources().getColor(R.color.white));
                downloadIcon.setVisibility(VISIBLE);
                downloadIcon.setImageResource(R.drawable.material_download_inside_start);
                progressButton.setProgress(progress, downloadState);
                break;
            case DOWNLOADING:
                downloadIcon.setVisibility(GONE);
                downloadText.setText(getResources().getString(R.string.material_center_inside_downloading));
                downloadText.setTextColor(getResources().getColor(R.color.color999999));
                progressButton.setProgress(progress, downloadState);
                break;
            case FINISH:
                downloadText.setText(getResources().getString(R.string.material_center_inside_use_now));
                downloadText.setTextColor(getResources().getColor(R.color.white));
                downloadIcon.setVisibility(VISIBLE);
                downloadIcon.setImageResource(R.drawable.material_download_inside_combine_ivclip);
                // The cast assumes the resource set above resolves to a ClipDrawable; any other
                // type throws ClassCastException.
                clipDrawable = ((ClipDrawable) downloadIcon.getDrawable());
                clipDrawable.setLevel(10000);
                progressButton.setProgress(maxProgress, downloadState);
                break;
            default:
        }
    }

    public void setStateFinished(ThemeMakeupCategory category) {
        // With progress at 0 the label starts fully transparent, ready for the fade-in at the end
        // of playFinishAnimation.
        downloadText.setAlpha(progress);
        downloadText.setText(getResources().getString(R.string.material_center_inside_use_now));
        downloadText.setTextColor(getResources().getColor(R.color.white));
        downloadIcon.setVisibility(VISIBLE);
        downloadIcon.setImageResource(R.drawable.material_download_inside_combine_ivclip);
        clipDrawable = ((ClipDrawable) downloadIcon.getDrawable());
        // Level 0 clips the icon away completely, and the animation then uncovers it.
        clipDrawable.setLevel(progress);
        progressButton.setProgress(maxProgress, DownloadState.FINISH);

        playFinishAnimation(category);
    }

    public void setStateLoading(int curProgress) {
        // Only values strictly between 0 and 100 pass, such as 1 to 99; 0, 100 and anything
        // outside that range are ignored.
        if (curProgress > this.progress && curProgress < maxProgress) {
            // With maxProgress 100 the division and multiplication cancel, so 42 gives 42.0, and
            // adding 0.5 before the int cast rounds it to 42.
            float curAlphaProgress = (curProgress + 0f) / maxProgress * maxProgress;

            downloadIcon.setVisibility(GONE);
            downloadText.setText(getResources().getString(R.string.material_center_inside_downloading));
            downloadText.setTextColor(getResources().getColor(R.color.color999999));

            progressButton.setProgress((int)(curAlphaProgress + 0.5f), DownloadState.DOWNLOADING);
        }
    }
}
