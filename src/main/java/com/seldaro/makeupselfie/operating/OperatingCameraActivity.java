/*
 * Host activity for the themed camera flow. It adds an OperatingCameraFragment built from the
 * intent's H5Param to the root view, reusing one already registered under its tag after
 * recreation, hands key events to it first, and passes the CameraExtra of a new intent to it. A
 * RESULT_OK result with data from an activity it started, such as the save screen, becomes its own
 * result and the activity finishes, so the saved photo's data reaches whoever launched the camera.
 */
package com.seldaro.makeupselfie.operating;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcamera.BaseCameraActivity;
import com.seldaro.makeupcamera.CameraFragmentBase;
import com.seldaro.makeupcore.bean.H5Param;
import com.seldaro.makeupcore.modular.extra.CameraExtra;

import unnamed.FragmentTransactor;
import unnamed.SqlHelper;

public class OperatingCameraActivity extends BaseCameraActivity {
    private static final String TAG = SqlHelper.buildTag(OperatingCameraActivity.class, SqlHelper.prefixed("Debug_"));
    private CameraFragmentBase cameraFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operating_camera_activity);
        final H5Param param = (H5Param) getIntent().getSerializableExtra(H5Param.class.getSimpleName());
        String tag = CameraFragmentBase.class.getName();
        // The lookup by tag keeps a second camera fragment from being added when the activity is
        // recreated with its fragments restored.
        cameraFragment = (CameraFragmentBase) getSupportFragmentManager().findFragmentByTag(tag);
        if (cameraFragment == null) {
            cameraFragment = OperatingCameraFragment.newInstance(param);
            FragmentTransactor transactor = new FragmentTransactor(getSupportFragmentManager());
            transactor.add(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.root_view, cameraFragment, tag);
            transactor.commit();
        }
    }

    public static Intent createIntent(Activity context, H5Param param) {
        Intent intent = new Intent(context, OperatingCameraActivity.class);
        // SINGLE_TOP with CLEAR_TOP lets an instance already on top receive onNewIntent instead of
        // a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(H5Param.class.getSimpleName(), param);
        return intent;
    }

    public static void startForResult(Activity context, H5Param param, int requestCode) {
        launch(context, param, false, requestCode);
    }

    /**
     * Three cases: singleTop adds FORWARD_RESULT and starts normally, so a result set here goes
     * back to the caller's own requester; otherwise a requestCode of 0 or more starts for result;
     * a negative code, e.g. -1, falls through to a plain start.
     */
    public static void launch(Activity context, H5Param param, boolean singleTop, int requestCode) {
        Intent intent = createIntent(context, param);
        if (singleTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        } else if (requestCode >= 0) {
            context.startActivityForResult(intent, requestCode);
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The fragment sees each event first; the normal dispatch runs only when the fragment does
        // not consume it.
        if ((cameraFragment != null && cameraFragment.handleKeyUp(event)) || super.dispatchKeyEvent(event)) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results, or results without data, are ignored so the camera stays open for
        // another shot.
        if (resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Debug.info(TAG, "onNewIntent:" + intent);
        // setIntent makes the getIntent below read the new intent; when the extra is absent,
        // setExtra receives null.
        setIntent(intent);
        if (cameraFragment != null) {
            CameraExtra extra = getIntent().getParcelableExtra(CameraExtra.class.getSimpleName());
            cameraFragment.setExtra(extra);
        }
    }

}
