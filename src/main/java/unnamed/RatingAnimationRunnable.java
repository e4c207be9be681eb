/*
 * Draws one star of a ScaleRatingBar and plays scale animations on the star whose position equals
 * the rating.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.willy.ratingbar.ScaleRatingBar;

public class RatingAnimationRunnable implements Runnable {
    public final float rating;
    public final double value;
    public final PositionView holder;
    public final ScaleRatingBar ratingBar;
    public final int position;

    public RatingAnimationRunnable(ScaleRatingBar ratingBar, int position, double value, PositionView holder, float rating) {
        this.ratingBar = ratingBar;
        this.position = position;
        this.value = value;
        this.holder = holder;
        this.rating = rating;
    }

    @Override
    public void run() {
        // The int position is compared with a double and a float. With position 3 and value 3.0,
        // the holder gets the rating. With value 3.5, fullStar gets level 10000, the drawable
        // level maximum, and emptyStar gets 0.
        if (this.position == this.value) {
            this.holder.setRating(this.rating);
        } else {
            this.holder.fullStar.setImageLevel(10000);
            this.holder.emptyStar.setImageLevel(0);
        }
        // This matches only when rating is a whole number equal to position: rating 3.0 animates
        // star 3, while a rating of 3.5 animates no star.
        if (this.position == this.rating) {
            Animation scaleUp = AnimationUtils.loadAnimation(this.ratingBar.getContext(), RatingBarAnims.scale_up);
            Animation scaleDown = AnimationUtils.loadAnimation(this.ratingBar.getContext(), RatingBarAnims.scale_down);
            this.holder.startAnimation(scaleUp);
            this.holder.startAnimation(scaleDown);
        }
    }
}
