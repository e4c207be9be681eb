/*
 * Hosts the selfie camera screen, which is built around one CameraFragmentBase fragment created as
 * a SelfieCameraFragment. Callers build the launch intent with a CameraExtra through start,
 * startForResult or createIntent. onCreate reads that extra and adds the fragment, and onNewIntent
 * hands it a fresh extra. Key events, back presses and the first resume are routed to the
 * fragment, and an OK result for request 8 is passed back to this activity's own caller.
 */
package com.seldaro.makeupselfie.camera;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import com.seldaro.library.analytics.annotation.TeemoPage;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcamera.BaseCameraActivity;
import com.seldaro.makeupcamera.CameraFragmentBase;
import com.seldaro.makeupcore.modular.extra.CameraExtra;

import unnamed.FragmentTransactor;
import unnamed.SqlHelper;

@TeemoPage("selfie_view") public class SelfieCameraActivity extends BaseCameraActivity {
    private static final String TAG = SqlHelper.tagOf(SelfieCameraActivity.class, SqlHelper.prefix("Debug_"));
    private CameraFragmentBase fragment;

    public static void start(Activity activity, CameraExtra extra) {
        // A negative request code tells startForResult to use plain startActivity, so no result
        // comes back to the caller.
        startForResult(activity, extra, -1);
    }

    public static void startForResult(Activity activity, CameraExtra extra, int requestCode) {
        Intent intent = createIntent(activity, extra);
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    public static Intent createIntent(Activity context,
            CameraExtra extra) {
        Intent intent = new Intent(context, SelfieCameraActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an instance already in the task is reused: activities
        // above it are cleared, and it gets onNewIntent instead of a second copy being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The extra is stored under the class's simple name, and onCreate and onNewIntent read it
        // back with the same key.
        intent.putExtra(CameraExtra.class.getSimpleName(), extra);
        return intent;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The fragment gets the event first; default dispatch runs only when there is no fragment
        // or handleKeyUp returns false, so a true result consumes the event.
        return (this.fragment == null || !this.fragment.handleKeyUp(event)) ? super.dispatchKeyEvent(event) : true;
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        if (this.fragment != null) {
            ((SelfieCameraFragment) this.fragment).collapseBeautyPanel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an OK result for request 8 that carries data, this activity passes the data on to its
        // own caller and closes.
        if (requestCode == 8 && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // When the fragment reports shouldShowPreview as true, the back press is swallowed and the
        // activity stays open.
        if (!this.fragment.shouldShowPreview()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selfie_camera_activity);
        CameraExtra extra = (CameraExtra) getIntent().getParcelableExtra(
                CameraExtra.class.getSimpleName());
        // A missing extra is replaced by a default CameraExtra, so newInstance always receives a
        // non-null value.
        if (extra == null) {
            extra = new CameraExtra();
        }
        String TAG = CameraFragmentBase.class.getSimpleName();
        // After recreation the fragment manager restores the fragment under this tag, and looking
        // it up first keeps a second copy from being added on top.
        this.fragment = (CameraFragmentBase) getSupportFragmentManager().findFragmentByTag(TAG);
        if (this.fragment == null) {
            this.fragment = SelfieCameraFragment.newInstance(extra);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransactor transactor = new FragmentTransactor(fragmentManager);
            transactor.add(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.root_view, this.fragment, TAG);
            transactor.commit();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Debug.info(TAG, "onNewIntent:" + intent);
        // setIntent makes later getIntent calls return the new intent, which is why the extra
        // passed to the fragment is read from getIntent.
        setIntent(intent);
        if (this.fragment != null) {
            this.fragment.setExtra((CameraExtra) getIntent().getParcelableExtra(
                    CameraExtra.class.getSimpleName()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
