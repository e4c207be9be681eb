/*
 * Expandable list adapter for the album grid. Each group is an AlbumSelection that shows either
 * model pictures or photos, and each child is one row of columnCount square thumbnails.
 * getChildView builds a horizontal LinearLayout row once per recycled view and keeps a ChildHolder
 * in its tag. bindRow then fills the row with its slice of the group's list, wires clicks to
 * OnItemClickListener, and loads images through the ImageLoader. setItemWidth and setItemSpacing
 * must be called before rows are created, because the sizes are read only when a row's views are
 * built.
 */
package com.seldaro.makeupalbum.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldaro.makeupalbum.album.AlbumManager;
import com.seldaro.makeupalbum.album.ImageLoader;
import com.seldaro.makeupalbum.album.result.AlbumSelection;
import com.seldaro.makeupalbum.media.Photo;
import com.seldaro.makeupcore.bean.ModelAlbumBean;
import com.seldaro.makeupcore.widget.SquareImageView;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.List;

public class AlbumAdapter extends BaseExpandableListAdapter {
    public interface OnItemClickListener {
        void onPhotoClick(Photo photo, int position);

        void onModelClick(ModelAlbumBean modelAlbumBean, int position);
    }

    public class GroupHolder {
        public TextView nameView;

        private GroupHolder() {
        }

        /**
         * The header text depends only on the selection's mode, not on its contents.
         */
        public void bindTitle(int position) {
            AlbumSelection selection = groups.get(position);
            if (selection.isModelMode()) {
                nameView.setText(R.string.choose_example);
            } else {
                nameView.setText(R.string.choose_photo);
            }
        }

        public void initView(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.album_elv_group_item_name_tv);
        }
    }

    public class ChildHolder {
        /**
         * Sized from columnCount when the holder is made. A row made before columnCount changed
         * keeps its old number of views.
         */
        public SquareImageView[] imageViews = new SquareImageView[columnCount];

        private ChildHolder() {
        }

        public void bindRow(int groupPosition, int rowPosition) {
            AlbumSelection selection = groups.get(groupPosition);
            // The list is picked by mode, and each element is cast to the matching type below.
            List models = selection.isModelMode() ? selection.getModels() : selection.getPhotos();
            int size = models.size();
            int imageCount = 0;
            // Example: with 4 columns, row 2 covers items 8 to 11. The loop also stops at size, so
            // a short last row fills only its first views.
            int startPosition = rowPosition * columnCount;
            int endPosition = startPosition + columnCount;
            for (int x = startPosition; x < size && x < endPosition; x++) {
                final Object modelOrPhoto;
                final int position;
                Uri uri;
                if (selection.isModelMode()) {
                    modelOrPhoto = models.get(x);
                    position = x;
                    uri = ((ModelAlbumBean)modelOrPhoto).getUriFromPath();
                } else {
                    modelOrPhoto = models.get(x);
                    position = x;
                    uri = ((Photo)modelOrPhoto).getUri();
                }
                ImageView imageView = imageViews[imageCount];
                imageCount++;
                imageView.setVisibility(View.VISIBLE);
                // The listener captures this item and its index in the whole list, not in the row.
                // A rebound recycled view gets a new listener for its new item.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            if (modelOrPhoto instanceof ModelAlbumBean) {
                                itemClickListener.onModelClick((ModelAlbumBean)modelOrPhoto, position);
                            } else {
                                itemClickListener.onPhotoClick((Photo)modelOrPhoto, position);
                            }
                        }
                    }
                });
                // The photo that AlbumManager.isAllPhotos matches shows the fixed camera drawable
                // instead of a thumbnail. The view is cleared through the loader first, because a
                // recycled view may have had a photo load started on it.
                if (modelOrPhoto instanceof Photo && AlbumManager.isAllPhotos((Photo)modelOrPhoto)) {
                    com.seldaro.makeupcore.glide.ImageLoader.clear(imageView);
                    imageView.setImageResource(R.drawable.album_camera_layer);
                } else {
                    if (imageLoader != null) {
                        imageLoader.display(uri, imageView);
                    }
                }
            }
            // Only the last row hides its unused slots. Earlier rows are always full, and the loop
            // above has made their views visible again.
            if (rowPosition == getChildrenCount(groupPosition) - 1) {
                // Example: 10 items in 4 columns gives leftCount 2, so views 2 and 3 become
                // INVISIBLE and keep their width. 8 items gives 0, which is turned into 4, so a
                // full last row stays fully visible.
                int leftCount = size % columnCount;
                if (size > 0 && leftCount == 0) {
                    leftCount = columnCount;
                }
                for (int i = 0; i < columnCount; i++) {
                    if (i < leftCount) {
                        imageViews[i].setVisibility(View.VISIBLE);
                    } else {
                        imageViews[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        /**
         * All views share one id. Each gets an itemWidth square with itemSpacing as a left margin,
         * except the first.
         */
        public void createImageViews(View itemView) {
            LinearLayout itemLayout = (LinearLayout) itemView;
            for (int i = 0; i < columnCount; i++) {
                SquareImageView imageView = new SquareImageView(itemView.getContext());
                imageView.setId(R.id.album_elv_child_item_img_siv);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                if (i > 0) {
                    params.leftMargin = itemSpacing;
                }
                itemLayout.addView(imageView, params);
                imageViews[i] = imageView;
            }
        }
    }

    private List<AlbumSelection> groups;
    private int columnCount;
    private int itemWidth;
    private int itemSpacing;

    private ImageLoader imageLoader;
    private OnItemClickListener itemClickListener;
    /**
     * -1 means no cached value. Both notify methods reset it, and getItemCount computes the count
     * again while it is -1.
     */
    private int cachedCount = -1;

    public AlbumAdapter(List<AlbumSelection> groups, int columnCount) {
        this.groups = groups;
        this.columnCount = columnCount;
    }

    /**
     * Rounds up, so a partial row still counts. Example: 10 items in 4 columns gives 3 rows, and 0
     * items gives 0.
     */
    private int calcRowCount(int size) {
        return (int) Math.ceil(size * 1.0 / columnCount);
    }

    /**
     * Returns -1 for no groups and 1 for a single group. With two or more groups it returns the
     * first group's row count plus 2. Example: a first group of 10 items in 4 columns gives 3 + 2
     * = 5.
     */
    public int getItemCount() {
        if (cachedCount != -1) {
            return cachedCount;
        }
        int groupCount = getGroupCount();
        if (groupCount == 0) {
            return -1;
        }
        if (groupCount == 1) {
            return 1;
        }
        return 2 + getChildrenCount(0);
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object object = null;
        AlbumSelection selection = groups.get(groupPosition);
        if (selection.isModelMode()) {
            if (selection.getModels() != null) {
                object = selection.getModels().get(childPosition);
            }
        } else {
            if (selection.getPhotos() != null) {
                object = selection.getPhotos().get(childPosition);
            }
        }
        return object;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = new LinearLayout(parent.getContext());
            // Bottom padding equal to itemSpacing gives the same gap between rows as between
            // columns.
            convertView.setPadding(0, 0, 0, this.itemSpacing);
            holder = new ChildHolder();
            holder.createImageViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        holder.bindRow(groupPosition, childPosition);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        AlbumSelection selection = groups.get(groupPosition);
        List list;
        if (selection.isModelMode()) {
            if (selection.getModels() == null) {
                return 0;
            }
            list = selection.getModels();
        } else {
            if (selection.getPhotos() == null) {
                return 0;
            }
           list = selection.getPhotos();
        }
        // A null model or photo list counts as zero rows, so an empty group shows only its header.
        return calcRowCount(list.size());
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_elv_group, parent, false);
            holder = new GroupHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.bindTitle(groupPosition);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Clears the cached item count before the list is told to redraw.
     */
    @Override
    public void notifyDataSetChanged() {
        this.cachedCount = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        this.cachedCount = -1;
        super.notifyDataSetInvalidated();
    }
}
