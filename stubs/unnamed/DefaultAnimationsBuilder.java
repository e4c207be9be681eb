// Stand-in for DefaultAnimationsBuilder, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class DefaultAnimationsBuilder {
    public static int lastInAnimationHeight;
    public static int lastOutAnimationHeight;
    public static android.view.animation.Animation slideInDownAnimation;
    public static android.view.animation.Animation slideOutUpAnimation;
}
