/*
 * RecyclerView adapter for the bucket picker. Each Album item shows its cover, which is loaded
 * through the ImageLoader, its name, and a formatted picture count. setImageLoader must be called
 * before items are bound, since bindItem uses the loader without a null check.
 */
package com.seldaro.makeupalbum.adapter;

import android.widget.ImageView;

import com.seldaro.makeupalbum.album.ImageLoader;
import com.seldaro.makeupalbum.media.Album;
import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.List;

public class BucketAdapter extends BaseRecyclerAdapter<Album> {
    private ImageLoader imageLoader;

    public BucketAdapter(List<Album> datas) {
        super(datas);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_album_select_bucket;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindItem(ViewHolderHelper holder, int position, Album data) {
        ImageView imageView = holder.getImageView(R.id.album_bucket_item_thumb_iv);
        imageLoader.display(data.getCover(), imageView);
        holder.setText2(R.id.album_bucket_item_name_tv, data.getName());
        String format = imageView.getContext().getString(R.string.image_count);
        // The image_count string resource is used as a format pattern and filled with the album's
        // count.
        holder.setText2(R.id.album_bucket_item_count_tv, String.format(format, data.getCount()));
    }
}
