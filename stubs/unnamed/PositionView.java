// Stand-in for PositionView, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class PositionView {
    public Object emptyStar;
    public Object fullStar;
    public void setRating(float a0) {}
    public void startAnimation(android.view.animation.Animation a0) {}
}
