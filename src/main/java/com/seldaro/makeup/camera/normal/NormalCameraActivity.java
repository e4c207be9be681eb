/*
 * Hosts a camera screen that reads a CameraExtra from its launching intent, or uses a default one,
 * and adds a NormalCameraFragment to the root view unless a fragment with the same tag already
 * exists. The static start and createIntent methods store the extra under the key that onCreate
 * and onNewIntent read it back from. Key events and back presses reach the fragment first. A new
 * intent delivered to the running instance updates the fragment's extra instead of building a new
 * screen.
 */
package com.seldaro.makeup.camera.normal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcamera.BaseCameraActivity;
import com.seldaro.makeupcamera.CameraFragmentBase;
import com.seldaro.makeupcore.modular.extra.CameraExtra;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.FragmentTransactor;
import unnamed.SqlHelper;

public class NormalCameraActivity extends BaseCameraActivity {

    private static final String logTag = SqlHelper.classTag(NormalCameraActivity.class, SqlHelper.prefix("Debug_"));
    private CameraFragmentBase cameraFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_camera_activity);

        CameraExtra cameraExtra = getIntent().getParcelableExtra(CameraExtra.class.getSimpleName());
        if (cameraExtra == null) {
            cameraExtra = new CameraExtra();
        }

        String tag = CameraFragmentBase.class.getSimpleName();
        // Looking the fragment up by tag first means one restored after recreation is reused
        // rather than added a second time.
        cameraFragment = (CameraFragmentBase) getSupportFragmentManager().findFragmentByTag(tag);
        if (cameraFragment == null) {
            cameraFragment = NormalCameraFragment.newInstance(cameraExtra);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransactor ft = new FragmentTransactor(fm);
            ft.add(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.root_view, cameraFragment, tag);
            ft.commit();
        }

    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an instance already in the task, clearing the screens above
     * it, and hands the intent to onNewIntent.
     */
    public static Intent createIntent(Activity activity, CameraExtra cameraExtra) {
        Intent intent = new Intent(activity, NormalCameraActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(CameraExtra.class.getSimpleName(), cameraExtra);
        return intent;
    }

    /**
     * A set addNoHistoryFlag or a negative extraRequestCode leads to a plain startActivity. For
     * example, code 3 with the flag false calls startActivityForResult with 3.
     */
    public static void start(Activity activity, CameraExtra cameraExtra,
                             boolean addNoHistoryFlag, int extraRequestCode) {

        Intent intent = createIntent(activity, cameraExtra);
        if (addNoHistoryFlag) {
            // the result goes back to the caller's own requester
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        } else if (extraRequestCode >= 0) {
            activity.startActivityForResult(intent, extraRequestCode);
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The fragment gets the first chance at each key event, and the default dispatch runs only
        // when it declines.
        if ((cameraFragment != null && cameraFragment.handleKeyUp(event))
                || super.dispatchKeyEvent(event)) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // a successful result for request 8 is passed on and closes the camera
        if (requestCode == 8
                && resultCode == RESULT_OK
                && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // When the fragment reports shouldShowPreview, the press is consumed and the activity
        // stays open.
        if (cameraFragment.shouldShowPreview())
            return;
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Debug.info(logTag, "onNewIntent:" + intent);
        // Replacing the stored intent makes later getIntent calls return the newest extra.
        setIntent(intent);

        if (cameraFragment != null) {
            // This extra can be null if the new intent carries none, because no default is
            // substituted here as in onCreate.
            CameraExtra cameraExtra = getIntent().getParcelableExtra(CameraExtra.class.getSimpleName());
            cameraFragment.setExtra(cameraExtra);
        }

    }


}
