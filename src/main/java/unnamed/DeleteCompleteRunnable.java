/*
 * Completes a delete on the owner task's activity: it finishes the activity, hides its progress
 * bar, shows a short success toast and posts a DeleteMediaEvent to the default EventBus.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

public final class DeleteCompleteRunnable implements Runnable {

    public final DeleteTask owner;

    public DeleteCompleteRunnable(DeleteTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.finish();
        this.owner.activity.binding.progressBar.setVisibility(View.GONE);
        Toast.makeText(this.owner.activity, "Delete Success!", Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new DeleteMediaEvent());
    }
}
