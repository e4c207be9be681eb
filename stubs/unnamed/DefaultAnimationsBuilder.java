// Stand-in for Crouton's DefaultAnimationsBuilder (the Crouton library is not served): the default slide animations and the heights they were built for.
package unnamed;

public class DefaultAnimationsBuilder {
    /**
     * Nothing here builds or fills these fields, unlike Crouton, whose builder methods create and
     * cache the slide animations.
     */
    public static int lastInAnimationHeight;
    public static int lastOutAnimationHeight;
    public static android.view.animation.Animation slideInDownAnimation;
    public static android.view.animation.Animation slideOutUpAnimation;
}
