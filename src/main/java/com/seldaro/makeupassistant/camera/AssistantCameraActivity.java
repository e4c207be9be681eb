/*
 * Screen that hosts an AssistantCameraFragment inside root_view and lets that fragment see key
 * events before the activity does. A new fragment is added only when none is found; after
 * recreation the restored instance is picked up again by its tag.
 */
package com.seldaro.makeupassistant.camera;

import android.os.Bundle;
import android.view.KeyEvent;

import com.seldaro.library.analytics.annotation.TeemoPage;
import com.seldaro.makeupcamera.BaseCameraActivity;
import com.seldaro.makeupcamera.CameraFragmentBase;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.FragmentTransactor;

@TeemoPage("ai_faceanalypage")
public class AssistantCameraActivity extends BaseCameraActivity {

    private CameraFragmentBase cameraFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assistant_camera_activity);

        // The tag is the base class name even though an AssistantCameraFragment is added, so any
        // later lookup must use this same string.
        final String tag = CameraFragmentBase.class.getName();
        cameraFragment = (CameraFragmentBase) getSupportFragmentManager().findFragmentByTag(tag);
        if (cameraFragment == null) {
            cameraFragment = new AssistantCameraFragment();

            FragmentTransactor transactor = new FragmentTransactor(getSupportFragmentManager());
            transactor.add(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.root_view, cameraFragment, tag);
            transactor.commit();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // If the fragment's handleKeyUp returns true the event stops here; otherwise, or while no
        // fragment exists, normal dispatch runs.
        return (cameraFragment != null && cameraFragment.handleKeyUp(event)) || super.dispatchKeyEvent(event);
    }

}
