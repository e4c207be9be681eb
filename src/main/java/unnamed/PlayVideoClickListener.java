/*
 * On click, logs an analytics event and opens the activity's filePath in an ACTION_VIEW intent
 * typed with fileType, letting the system choose a viewer. Any exception, such as
 * ActivityNotFoundException when no app handles the intent, is printed and reported with a short
 * toast.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.evririo.studio.StudioDetailsActivity;

public final class PlayVideoClickListener implements View.OnClickListener {
    public final StudioDetailsActivity activity;

    public PlayVideoClickListener(StudioDetailsActivity studioDetailsActivity) {
        this.activity = studioDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        StudioDetailsActivity studioDetailsActivity = this.activity;
        try {
            // Logged before the intent is built, so the event is recorded even when opening the
            // file fails.
            Analytics.getInstance().logEvent("CLK_STUDIO_DETAIL_PLAY_VIDEO");
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(studioDetailsActivity.filePath));
            // Replaces the URI passed to the constructor and adds the MIME type in one call;
            // calling Intent.setType alone would clear the data.
            intent.setDataAndType(Uri.parse(studioDetailsActivity.filePath), studioDetailsActivity.fileType);
            studioDetailsActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(studioDetailsActivity, "Error. Try again!", Toast.LENGTH_SHORT).show();
        }
    }
}
