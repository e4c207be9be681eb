// Stand-in for RatingBarAnims, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class RatingBarAnims {
    public static Object scale_down;
    public static Object scale_up;
}
