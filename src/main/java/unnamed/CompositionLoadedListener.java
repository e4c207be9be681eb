/*
 * Takes a parsed Lottie composition, sets it on the builder's animation view with endless repeat,
 * and starts playback only if the dialog is already showing.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.seldaro.makeupcore.dialog.LottieProgressDialog;

/**
 * When the loading animation has been read, puts it on the dialog's animation view and loops it.
 */
public final class CompositionLoadedListener implements LottieListener<LottieComposition> {
    private final LottieProgressDialog.Builder builder;
    private final LottieProgressDialog dialog;

    public CompositionLoadedListener(LottieProgressDialog.Builder builder, LottieProgressDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onResult(LottieComposition composition) {
        // With no animation view there is nowhere to put the composition, so it is dropped.
        if (builder.animationView == null) {
            return;
        }
        builder.animationView.setComposition(composition);
        builder.animationView.setRepeatCount(LottieDrawable.INFINITE);
        // While the dialog is not showing, the composition is set and looped but playback is not
        // started here.
        if (dialog.isShowing()) {
            builder.animationView.playAnimation();
        }
    }
}
