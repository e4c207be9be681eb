/*
 * Shows two images stacked at the centre, whose clip levels split one horizontal bar. The left
 * image is clipped from the start and the right one from the end. setProgress reveals the left
 * share and leaves the rest to the right. The levels only show once drawables are supplied through
 * setLeftDrawable and setRightDrawable, since each wraps its drawable in a ClipDrawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ClipProgressLayout extends RelativeLayout {

    public ImageView leftImage;
    public ImageView rightImage;

    public int contentWidth = 0;
    public int contentHeight = 0;

    public ClipProgressLayout(Context context, int tag, int width, int height, int padding) {
        super(context);
        contentWidth = width;
        contentHeight = height;
        setTag(tag);
        setPadding(padding, padding, padding, padding);
        // Weight 1 lets several of these layouts share a LinearLayout row equally.
        setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f));

        // A width or height of 0 falls back to WRAP_CONTENT; both images use these same params, so
        // they overlap exactly.
        RelativeLayout.LayoutParams params = new LayoutParams(contentWidth==0?ViewGroup.LayoutParams.WRAP_CONTENT:contentWidth, contentHeight==0?ViewGroup.LayoutParams.WRAP_CONTENT:contentHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        leftImage = new ImageView(getContext());
        leftImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.addView(leftImage, params);

        rightImage = new ImageView(getContext());
        rightImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.addView(rightImage, params);

        resetLevels();
    }

    // Set progress; only the fractional part of the value is used
    public void setProgress(float progress) {
        // For example, a progress of 1.25 gives level 2500, so the left shows 2500 and the right
        // 7500. A whole number gives 0, which is then treated as full.
        int level = (int)((progress % 1f) *  10000);

        if(level == 0){
            // Whole-number progress fills the left image completely instead of hiding it.
            level = 10000;
        }
        leftImage.setImageLevel(level);
        rightImage.setImageLevel(10000 - level);
    }

    public void setRightDrawable(Drawable drawable){
        // A drawable with no constant state cannot be rebuilt, so the call does nothing.
        if(drawable.getConstantState() == null)
            return;

        // The clip wraps a new drawable made from the constant state, with END gravity so the
        // right image shrinks toward the right edge.
        ClipDrawable clipDrawable = new ClipDrawable(drawable.getConstantState().newDrawable(), Gravity.END, ClipDrawable.HORIZONTAL);
        rightImage.setImageDrawable(clipDrawable);
    }

    public void setLeftDrawable(Drawable drawable){
        if(drawable.getConstantState()==null)
            return;

        ClipDrawable clipDrawable = new ClipDrawable(drawable.getConstantState().newDrawable(), Gravity.START, ClipDrawable.HORIZONTAL);
        leftImage.setImageDrawable(clipDrawable);
    }

    /**
     * Starting state: the left image is fully hidden and the right is fully shown.
     */
    public void resetLevels(){
        leftImage.setImageLevel(0);
        rightImage.setImageLevel(10000);
    }


}
