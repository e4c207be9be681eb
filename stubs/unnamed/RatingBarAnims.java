// Stand-in for the animations of the rating bar library (not served): a star scales up, then back down (res/anim/scale_up, scale_down).
package unnamed;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public final class RatingBarAnims {
    public static final int scale_up = R.anim.scale_up;
    public static final int scale_down = R.anim.scale_down;
}
