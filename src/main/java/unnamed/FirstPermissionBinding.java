/*
 * Holds the views of the first-permission screen: a scroll view root, the allow button, and an
 * icon, a container, a title and a content text for each of camera, record and storage. The
 * constructor only stores the views it is given, so each field is whatever the caller found, and
 * getRoot returns the scroll view as the ViewProvider root.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the first-permission layout (activity_first_permission).
 */
public final class FirstPermissionBinding implements ViewProvider {
    /**
     * Root of the layout and the value getRoot returns; the other views sit inside it.
     */
    public final ScrollView rootView;
    public final AppCompatButton btnAllowPermission;
    /**
     * The icon, layout, content and title groups each follow the same camera, record, storage
     * order, giving four views per permission.
     */
    public final AppCompatImageView ivCamera;
    public final AppCompatImageView ivRecord;
    public final AppCompatImageView ivStorage;
    public final ConstraintLayout layoutCamera;
    public final ConstraintLayout layoutRecord;
    public final ConstraintLayout layoutStorage;
    public final AppCompatTextView tvContentCamera;
    public final AppCompatTextView tvContentRecord;
    public final AppCompatTextView tvContentStorage;
    public final AppCompatTextView tvTitleCamera;
    public final AppCompatTextView tvTitleRecord;
    public final AppCompatTextView tvTitleStorage;

    /**
     * Arguments arrive in field order; many share a type, so swapping two compiles but binds the
     * wrong view, and a caller must keep this order exactly.
     */
    public FirstPermissionBinding(ScrollView rootView, AppCompatButton btnAllowPermission, AppCompatImageView ivCamera,
                                  AppCompatImageView ivRecord, AppCompatImageView ivStorage, ConstraintLayout layoutCamera,
                                  ConstraintLayout layoutRecord, ConstraintLayout layoutStorage,
                                  AppCompatTextView tvContentCamera, AppCompatTextView tvContentRecord,
                                  AppCompatTextView tvContentStorage, AppCompatTextView tvTitleCamera,
                                  AppCompatTextView tvTitleRecord, AppCompatTextView tvTitleStorage) {
        this.rootView = rootView;
        this.btnAllowPermission = btnAllowPermission;
        this.ivCamera = ivCamera;
        this.ivRecord = ivRecord;
        this.ivStorage = ivStorage;
        this.layoutCamera = layoutCamera;
        this.layoutRecord = layoutRecord;
        this.layoutStorage = layoutStorage;
        this.tvContentCamera = tvContentCamera;
        this.tvContentRecord = tvContentRecord;
        this.tvContentStorage = tvContentStorage;
        this.tvTitleCamera = tvTitleCamera;
        this.tvTitleRecord = tvTitleRecord;
        this.tvTitleStorage = tvTitleStorage;
    }

    /**
     * Returns the ScrollView, since that is this layout's root and not one of the
     * ConstraintLayouts inside it.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
