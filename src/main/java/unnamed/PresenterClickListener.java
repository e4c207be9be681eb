/*
 * Forwards a click on any view to the presenter's callback by calling onAction, without checking
 * which view was clicked.
 */
package unnamed;

import android.view.View;

public final class PresenterClickListener implements View.OnClickListener {
    public final Presenter presenter;

    public PresenterClickListener(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.callback.onAction();
    }
}
