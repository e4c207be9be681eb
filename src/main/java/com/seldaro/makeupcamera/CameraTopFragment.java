/*
 * Top camera bar with home, album, more and switch-camera buttons that forward clicks to a
 * TopBarListener. Two click handlers split the buttons: home and album work while the camera is
 * busy, while more and switch are ignored then, and both ignore clicks closer together than 300
 * ms. applyPreviewRatio picks an icon set for the preview ratio and theme and records the album
 * placeholder that setAlbumBitmap falls back to. Views are looked up in onViewCreated, so
 * applyPreviewRatio and setAlbumBitmap, which use them directly, are meant to be called after
 * that.
 */
package com.seldaro.makeupcamera;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.seldaro.makeupcamera.camera.CameraSupport;
import com.seldaro.makeupcamera.util.CamProperty;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.util.ActivityUtils;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public class CameraTopFragment extends BaseFragment {
    private CameraTopFragment.TopBarListener listener;
    private boolean pinkTheme;
    /**
     * Clicks are dropped when they come too fast, when no listener is set or when the listener
     * reports the camera busy.
     */
    private View.OnClickListener moreSwitchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //prevent continuous click,the interval is 300ms
            if (MTBaseActivity.isRapidRepeat(300)) return;
            if (listener == null) return;

            if (listener.isBusy()) return;

            int id = v.getId();
            if (id == R.id.camera_switch_camera_ibtn) {
                // switch camera
                listener.onSwitchCameraClick();
            } else if (id == R.id.camera_more_ibtn) {
                // more layout
                 listener.onMoreClick();
            }
        }
    };
    private ImageButton switchCameraButton;
    private ImageButton moreButton;
    private ImageView albumView;
    private ImageButton homeButton;
    /**
     * Unlike the more/switch handler, this one skips the busy check, so leaving the screen or
     * opening the album stays possible during capture or switching.
     */
    private View.OnClickListener homeAlbumClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //prevent continuous click,the interval is 300ms
            if (MTBaseActivity.isRapidRepeat(300)) return;
            if (listener == null) return;

            // here we allow home and album button clickable while camera is busy
            int id = v.getId();

            if (id == R.id.camera_home_ibtn) {
                // go to home
                listener.onHomeClick();
            } else if (id == R.id.camera_album_civ) {
                //jump to album
                listener.onAlbumClick();
            }
        }
    };

    public View getMoreButton() {
        return moreButton;
    }

    /**
     * A null bitmap restores the unpadded placeholder chosen by applyPreviewRatio; a thumbnail
     * gets equal padding on all sides from the album padding dimension.
     */
    public void setAlbumBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            albumView.setPadding(0, 0, 0, 0);
            albumView.setImageResource(albumPlaceholderRes);
        } else {
            int padding = getResources().getDimensionPixelSize(R.dimen.camera_top_album_width_padding);
            albumView.setPadding(padding, padding, padding, padding);
            albumView.setImageBitmap(bitmap);
        }
    }

    /**
     * Implemented by the host; isBusy gates only the more and switch-camera buttons.
     */
    public interface TopBarListener {

        void onHomeClick();

        void onAlbumClick();

        void onSwitchCameraClick();

        void onMoreClick();

        boolean isBusy();
    }

    public void setListener(CameraTopFragment.TopBarListener listener) {
        this.listener = listener;
    }

    /**
     * Zero until applyPreviewRatio sets it.
     */
    private int albumPlaceholderRes;

    public void applyPreviewRatio(CamProperty.PreviewRatio ratio) {
        switch (ratio) {
            // Full-screen and 4:3 share one icon set, chosen by pinkTheme; 1:1 has its own set
            // regardless of theme.
            case FULL_SCREEN:
            case _4_3:
                if (pinkTheme) {
                    homeButton.setImageResource(R.drawable.common_back_pink_sel);
                    albumPlaceholderRes = R.drawable.camera_top_album_pink_ibtn_sel;
                    moreButton.setImageResource(R.drawable.camera_more_pink_ibtn_sel);
                    switchCameraButton.setImageResource(R.drawable.camera_switch_camera_pink_ibtn_sel);

                } else {
                    homeButton.setImageResource(R.drawable.common_back_white_ibtn_sel);

                    albumPlaceholderRes = R.drawable.camera_top_album_ibtn_sel;
                    moreButton.setImageResource(R.drawable.camera_top_more_ibtn_sel);
                    switchCameraButton.setImageResource(R.drawable.camera_switch_camera_ibtn_sel);
                }
                break;

            case _1_1:
                homeButton.setImageResource(R.drawable.camera_1_1_back_ibtn_sel);
                albumPlaceholderRes = R.drawable.camera_1_1_album_ibtn_sel;
                moreButton.setImageResource(R.drawable.camera_1_1_more_ibtn_sel);
                switchCameraButton.setImageResource(R.drawable.camera_1_1_switch_camera_ibtn_sel);
                break;

            // Other ratios leave icons and placeholder unchanged.
            default:
                break;
        }

        // Runs for every ratio, so any album thumbnail shown earlier is replaced by the
        // placeholder.
        albumView.setImageResource(albumPlaceholderRes);
    }

    public void setAlbumVisible(boolean visible) {
        if (albumView != null) {
            if (visible) {
                albumView.setVisibility(View.VISIBLE);
            } else {
                // When hiding, the album becomes GONE if the switch button is visible, and
                // INVISIBLE otherwise.
                albumView.setVisibility(switchCameraButton.getVisibility() == View.VISIBLE ? View.GONE : View.INVISIBLE);
            }
        }
    }

    public void setTopBarVisible(boolean visible) {
        // Hides the whole fragment root; nothing happens before the view exists.
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera_top, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Padding for the display cutout is applied to the top container before the buttons are
        // wired.
        ActivityUtils.applyNotchPadding(view.findViewById(R.id.camera_top_container));

        homeButton = (ImageButton) view.findViewById(R.id.camera_home_ibtn);
        homeButton.setOnClickListener(homeAlbumClickListener);
        albumView = (ImageView) view.findViewById(R.id.camera_album_civ);
        albumView.setOnClickListener(homeAlbumClickListener);

        // find more op view
        moreButton = (ImageButton) view.findViewById(R.id.camera_more_ibtn);
        // only interest more op click event.
        moreButton.setOnClickListener(moreSwitchClickListener);

        switchCameraButton = (ImageButton) view.findViewById(R.id.camera_switch_camera_ibtn);

        // When the device has no supported camera to switch to, the switch button is hidden and
        // gets no click handler.
        if (CameraSupport.isCameraSupported()) {
            switchCameraButton.setOnClickListener(moreSwitchClickListener);
        } else {
            //disable switch camera
            switchCameraButton.setVisibility(View.GONE);
        }
    }
}
