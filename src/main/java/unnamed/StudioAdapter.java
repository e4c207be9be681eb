/*
 * A RecyclerView adapter that shows a list of files as thumbnails. onCreateViewHolder inflates
 * item_studio into a ThumbnailHolder that holds four image views. onBindViewHolder loads the
 * file's thumbnail, shows the play icon only for video paths, and wires open, delete and share
 * listeners that each get this adapter and the file. The files list and listener are public fields
 * that callers set, and a null list counts as empty.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.io.File;
import java.util.List;

public class StudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<File> files;
    public StudioItemListener listener;

    @Override
    public int getItemCount() {
        // A null or empty list reports 0 items, so binding never indexes into a missing list.
        return files != null && !files.isEmpty() ? files.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        File file = files.get(position);
        boolean isVideo = file.getPath().contains(".mp4");
        String resType = isVideo ? "video/*" : "image/*";
        Context context = holder.itemView.getContext();
        // The cast is valid because onCreateViewHolder only ever creates ThumbnailHolder
        // instances.
        ThumbnailHolder holder1 = (ThumbnailHolder) holder;
        holder1.saveIcon.setClipToOutline(true);
        AppUtils.loadImage(context,file.getPath(), holder1.saveIcon);
        holder1.playIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new OpenFileClickListener(this, context, file, resType, isVideo));
        holder1.deleteIcon.setOnClickListener(new DeleteFileClickListener(this, file));
        holder1.shareIcon.setOnClickListener(new ShareFileClickListener(this, file, resType));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_studio, parent, false);

        return new ThumbnailHolder(inflate);
    }

    public class ThumbnailHolder extends RecyclerView.ViewHolder {
        public final ImageView saveIcon, playIcon, deleteIcon, shareIcon;

        public ThumbnailHolder(View view) {
            super(view);

            this.saveIcon = (ImageView) view.findViewById(R.id.iv_file_save);
            this.playIcon = (ImageView) view.findViewById(R.id.iv_play);
            this.deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
            this.shareIcon = (ImageView) view.findViewById(R.id.iv_share);
        }
    }
}
