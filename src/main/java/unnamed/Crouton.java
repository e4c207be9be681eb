package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Iterator;

public final class Crouton {

    public Activity activity;
    
    public ViewGroup viewGroup;

    public FrameLayout croutonView;
    
    public Animation inAnimation;
    
    public Animation outAnimation;
    
    public CroutonConfiguration configuration;

    public final CharSequence text;

    public final CroutonStyle style;
    
    /**
     * @param activity
     *            The {@link Activity} from which to show the Crouton
     * @param text
     *            The {@link CharSequence} to display
     * @param style
     *            The {@link CroutonStyle} to apply to the Crouton
     * @param viewGroup
     *            The {@link ViewGroup} to display the Crouton in
     */
    public Crouton(Activity activity, CharSequence text, CroutonStyle style, ViewGroup viewGroup) {
        /* The configuration of the Crouton */
        configuration = null;

        // viewGroup may be null. The in-animation then measures against the window's decor view
        // width.
        if (activity == null || text == null || style == null) {
            throw new IllegalArgumentException("Null parameters are not accepted");
        }

        // Store the Activity, text, style and view group
        this.activity = activity;
        this.text = text;
        this.style = style;
        this.viewGroup = viewGroup;
    }
    
    /**
     * Whether the view of this Crouton is attached to a parent.
     * 
     * @return true if an Activity is set and the view has a parent
     */
    public boolean isShowing() {
        // The view counts as showing only while it has a parent.
        return this.activity != null && croutonView != null && croutonView.getParent() != null;
    }
    
    /**
     * Create the {@link View} for this Crouton
     * 
     * @return The {@link View} for this Crouton
     */
    public View createCroutonView() {
        // The view is built once. Later calls return the same view, so style changes after the
        // first call are not applied.
        if (croutonView == null) {
            Resources r = activity.getResources();

            // Create the outer layout for this Crouton
            FrameLayout croutonFrameLayout = new FrameLayout(activity);
            // A widthFill of 0 means match parent. heightFill is passed through as given.
            FrameLayout.LayoutParams croutonParams = new FrameLayout.LayoutParams(
                style.widthFill == 0 ? FrameLayout.LayoutParams.MATCH_PARENT :
                    style.widthFill, // int width
                style.heightFill // int height
            );
            croutonFrameLayout.setLayoutParams(croutonParams);

            // Apply background color
            int background = style.backgroundColorValue;
            // A value of -1 means no direct color, so backgroundColorResourceId is resolved
            // instead.
            if (background != -1) {
                croutonFrameLayout.setBackgroundColor(background);
            } else {
                croutonFrameLayout.setBackgroundColor(r.getColor(
                        style.backgroundColorResourceId));
            }
            this.croutonView = croutonFrameLayout;

            RelativeLayout croutonRelativeLayout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
            );
            croutonRelativeLayout.setLayoutParams(layoutParams);
            croutonRelativeLayout.setPadding(
                style.padding, // int left
                style.padding, // int top
                style.padding, // int right
                style.padding // int bottom
            );
            
            // Create the Crouton's TextView
            TextView croutonText = new TextView(activity);
            croutonText.setId(257);
            croutonText.setText(text);
            croutonText.setTypeface(Typeface.DEFAULT_BOLD);
            croutonText.setGravity(style.textAlignment);

            int colorValue = style.textColorValue;

            // With neither a color value nor a resource id, the TextView keeps its default color.
            if (colorValue != -1) {
                croutonText.setTextColor(colorValue);
            } else if (style.textColorResourceId != 0) {
                croutonText.setTextColor(r.getColor(
                        style.textColorResourceId));
            }

            // A textSize of 0 keeps the default size. Other values are in scaled pixels.
            if (style.textSize != 0) {
                croutonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
            }

            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );

            // The alignment also positions the TextView inside the RelativeLayout, not only its
            // text.
            int textGravity = style.textAlignment;
            if ((textGravity & Gravity.CENTER) != 0) {
                textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else if ((textGravity & Gravity.CENTER_VERTICAL) != 0) {
                textParams.addRule(RelativeLayout.CENTER_VERTICAL);
            } else if ((textGravity & Gravity.CENTER_HORIZONTAL) != 0) {
                textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }

            croutonRelativeLayout.addView(croutonText, textParams);

            croutonFrameLayout.addView(croutonRelativeLayout);
        }

        return croutonView;
    }
    
    public Animation getInAnimation() {
        // Built lazily. With no activity, this returns null.
        if (inAnimation == null && activity != null) {
            // A positive resource id loads that animation. Otherwise the default slide is used.
            if (getConfiguration().inAnimationResId > 0) {
                inAnimation = AnimationUtils.loadAnimation(activity,
                    getConfiguration().inAnimationResId
                );
            } else {
                // Default: Slide in from top
                final View croutonView = createCroutonView();

                // Measure the Crouton to get its height
                croutonView.measure(View.MeasureSpec.makeMeasureSpec(
                        viewGroup != null ? viewGroup.getMeasuredWidth() :
                            activity.getWindow().getDecorView().getMeasuredWidth(),
                        View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                // Rebuild the shared animation when the height has changed
                if (DefaultAnimationsBuilder.lastInAnimationHeight != croutonView.getMeasuredHeight()
                        || DefaultAnimationsBuilder.slideInDownAnimation == null) {
                    // The slide starts one full height above and ends in place. For a height of
                    // 120, it runs from -120 to 0 over 400 ms.
                    DefaultAnimationsBuilder.slideInDownAnimation = new TranslateAnimation(
                        0, 0, -croutonView.getMeasuredHeight(), 0);
                    DefaultAnimationsBuilder.slideInDownAnimation.setDuration(400);
                    DefaultAnimationsBuilder.lastInAnimationHeight = croutonView.getMeasuredHeight();
                }
                // This animation is static and shared by all Croutons. Its distance fits only the
                // most recently measured height.
                inAnimation = DefaultAnimationsBuilder.slideInDownAnimation;
            }
        }

        return inAnimation;
    }
    
    /**
     * This does not measure. The height comes from an earlier measure pass, such as the one in
     * getInAnimation, and an unmeasured view gives 0 and a slide of no distance.
     */
    public Animation getOutAnimation() {
        if (outAnimation == null && activity != null) {
            if (getConfiguration().outAnimationResId > 0) {
                outAnimation = AnimationUtils.loadAnimation(activity,
                    getConfiguration().outAnimationResId
                );
            } else {
                // Default: Slide out to top
                View croutonView = createCroutonView();

                // Rebuild the shared animation when the height has changed
                if (DefaultAnimationsBuilder.lastOutAnimationHeight != croutonView.getMeasuredHeight()
                        || DefaultAnimationsBuilder.slideOutUpAnimation == null) {
                    DefaultAnimationsBuilder.slideOutUpAnimation = new TranslateAnimation(
                        0, 0, 0, -croutonView.getMeasuredHeight());
                    DefaultAnimationsBuilder.slideOutUpAnimation.setDuration(400);
                    DefaultAnimationsBuilder.lastOutAnimationHeight = croutonView.getMeasuredHeight();
                }

                outAnimation = DefaultAnimationsBuilder.slideOutUpAnimation;
            }
        }

        return outAnimation;
    }

    /**
     * The style's configuration is taken on first use and kept afterwards.
     */
    public CroutonConfiguration getConfiguration() {
        if (configuration == null) {
            configuration = style.configuration;
        }
        return configuration;
    }

    /**
     * Removes all queued and showing {@link Crouton}s of an activity immediately.
     *
     * @param activity The activity whose {@link Crouton}s are removed.
     */
    public static void removeFromActivity(final Activity activity) {
        // Get the handler that queues the Croutons
        final IndicatorView croutonHandler = IndicatorView.getInstance();

        // Traverse the queue and remove matching Crouton
        final Iterator<Crouton> croutonQueueIterator = croutonHandler
                .croutonQueue
                .iterator();
        Crouton crouton;

        while (croutonQueueIterator.hasNext()) {
            crouton = croutonQueueIterator.next();
            // Croutons with a null activity are never removed here.
            if (crouton.activity != null && crouton.activity.equals(activity)) {
                // The Crouton is displayed, remove from parent immediately
                if (crouton.isShowing()) {
                    // isShowing guarantees the view exists, so createCroutonView returns it
                    // without rebuilding.
                    ViewGroup croutonParent = (ViewGroup) crouton
                        .createCroutonView().getParent();
                    if (croutonParent != null) {
                        croutonParent.removeView(crouton.createCroutonView());
                    }
                }

                // Remove pending messages for this Crouton
                croutonHandler.removeMessages(
                        -1040157475, crouton
                );
                croutonHandler.removeMessages(
                        794631, crouton
                );
                croutonHandler.removeMessages(
                        -1040155167, crouton
                );

                // Remove the Crouton
                croutonQueueIterator.remove();
            }
        }
    }
    
    /**
     * customView, onClickListener and lifecycleCallback are always printed as null.
     */
    @Override
    public String toString() {
        return "Crouton{" +
            "text=" + text +
            ", style=" + style +
            ", configuration=" + configuration +
            ", customView=" + null +
            ", onClickListener=" + null +
            ", activity=" + activity +
            ", viewGroup=" + viewGroup +
            ", croutonView=" + croutonView +
            ", inAnimation=" + inAnimation +
            ", outAnimation=" + outAnimation +
            ", lifecycleCallback=" + null +
            '}';
    }
}
