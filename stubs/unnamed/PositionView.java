// Stand-in for PositionView, the rating bar library (not served): one star, an empty and a full image stacked, filled by drawable level.
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PositionView extends FrameLayout {
    public final ImageView emptyStar;
    public final ImageView fullStar;

    public PositionView(Context context) {
        super(context);
        emptyStar = new ImageView(context);
        fullStar = new ImageView(context);
        addView(emptyStar);
        addView(fullStar);
    }

    // Fills the star by the fractional part of rating (a whole number fills it completely).
    public void setRating(float rating) {
        float fraction = rating % 1f;
        int level = fraction == 0f ? 10000 : (int) (fraction * 10000);
        fullStar.setImageLevel(level);
        emptyStar.setImageLevel(10000 - level);
    }
}
