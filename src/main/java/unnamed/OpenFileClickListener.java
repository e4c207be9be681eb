/*
 * Opens StudioDetailsActivity for one file of the studio list. The file's path, its type and its
 * video flag go along as intent extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evririo.studio.StudioActivity;
import com.evririo.studio.StudioDetailsActivity;

import java.io.File;

/**
 * A studio row opens its file in the detail screen.
 */
public final class OpenFileClickListener implements View.OnClickListener {
    public final StudioAdapter adapter;
    public final Context context;
    public final File file;
    public final String type;
    public final boolean isVideo;

    public OpenFileClickListener(StudioAdapter adapter, Context context, File file, String type, boolean isVideo) {
        this.adapter = adapter;
        this.context = context;
        this.file = file;
        this.type = type;
        this.isVideo = isVideo;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, StudioDetailsActivity.class);
        intent.putExtra("file_path", file.getPath());
        intent.putExtra("file_type", type);
        intent.putExtra("is_video", isVideo);
        // The media id is added only when the adapter's listener is a StudioActivity. The extra
        // holds whatever pathToIdMap.get returns for this file's path, so a path without an entry
        // can put a null extra.
        if (adapter.listener instanceof StudioActivity) {
            intent.putExtra("extra_media_id", ((StudioActivity) adapter.listener).pathToIdMap.get(file.getPath()));
        }
        context.startActivity(intent);
    }
}
