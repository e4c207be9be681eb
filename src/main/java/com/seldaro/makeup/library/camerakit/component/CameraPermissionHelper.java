/*
 * Registers itself on the camera builder as a single listener for permission results, activity
 * lifecycle and security-program lists. Program lists are queued on a TaskDispatcher, stripped of
 * entries without a package name, and then handed to every registered SecurityProgramListener. A
 * refresh, or a camera permission result that is not granted, reaches the same listeners with a
 * null list instead. The granted flag is cleared in onCreate and set on each notification.
 * requestPermission asks for the camera permission through a fragment, and the outcome comes back
 * through onPermissionsResult.
 */
package com.seldaro.makeup.library.camerakit.component;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.seldaro.library.camera.CameraContainer;
import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.listener.CameraActivityListener;
import com.seldaro.library.camera.listener.PermissionResultListener;
import com.seldaro.makeup.library.camerakit.util.TaskDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public class CameraPermissionHelper implements PermissionResultListener
        , CameraActivityListener
        , com.seldaro.library.camera.listener.SecurityProgramListener {
    /**
     * Created lazily by the first addListener; while it is null, notifications only set the flag
     * and return.
     */
    private List<SecurityProgramListener> listeners;
    private boolean granted;
    private TaskDispatcher taskQueue = new TaskDispatcher();

    @SuppressWarnings("AlibabaAvoidManuallyCreateThread")
    @Override
    public void onRefresh() {
        taskQueue.post(new Runnable() {
            @Override
            public void run() {
                notifyDenied();
            }
        });
    }

    private void filterPrograms(List<MTCamera.SecurityProgram> programs) {
        if (!programs.isEmpty()) {
            // Iterator.remove lets entries be dropped during the loop, so the list given to
            // onProgramsReady is changed in place and must support removal.
            for (Iterator<MTCamera.SecurityProgram> it = programs.iterator(); it.hasNext(); ) {
                MTCamera.SecurityProgram program = it.next();
                if (TextUtils.isEmpty(program.getPackageName())) {
                    it.remove();
                }
            }
        }

        notifyListeners(programs);
    }

    private void clearGranted() {
        granted = false;
    }

    private void notifyListeners(List<MTCamera.SecurityProgram> programs) {
        // The flag is set before the listener check, so it becomes true even with no listeners and
        // even for a null list.
        granted = true;
        if (listeners == null) {
            return;
        }
        for (SecurityProgramListener listener : listeners) {
            listener.onProgramsReady(programs);
        }
    }

    private void notifyDenied() {
        // Listeners must therefore accept a null list as well as a filtered one.
        notifyListeners(null);
    }

    public CameraPermissionHelper(MTCamera.Builder proxy) {
        proxy.addComponent(this);
    }

    @Override
    public void onPermissionsResult(int request, String[] permissions, int[] results) {
        // Results are read at the same index as permissions, and the loop stops at the first
        // CAMERA entry; the local granted here shadows the field and leaves it unchanged.
        for (int i = 0; i < permissions.length; ++i) {
            String permission = permissions[i];
            if (Manifest.permission.CAMERA.equals(permission)) {
                boolean granted = results[i] == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    notifyListeners(null);
                }
                break;
            }
        }
    }

    public void requestPermission(Fragment fragment) {
        Context context = fragment.getContext();
        // Below API 23, or when the fragment has no context, nothing is requested and no result
        // callback follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            boolean granted = PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                // The request uses code 1.
                fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            }
        }
    }

    @Override
    public void attach(NodeGraph graph) {

    }

    @Override
    public void onCreate(CameraContainer container) {
        clearGranted();
    }

    @Override
    public void onCreate(CameraContainer container, Bundle savedInstanceState) {

    }

    public void addListener(SecurityProgramListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // contains compares with equals, so adding an equal listener twice is ignored; listeners
        // are notified in the order they were added.
        if (listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
    }

    @SuppressWarnings("AlibabaAvoidManuallyCreateThread")
    @Override
    public void onProgramsReady(final List<MTCamera.SecurityProgram> programs) {
        // Filtering and notification happen when the queued task runs, not during this callback.
        taskQueue.post(new Runnable() {
            @Override
            public void run() {
                filterPrograms(programs);
            }
        });
    }

    @Override
    public void onStart(CameraContainer container) {

    }

    @Override
    public void onStart(CameraContainer container, Bundle savedInstanceState) {

    }

    public boolean isGranted() {
        return granted;
    }

    @Override
    public void onResume(CameraContainer container) {

    }

    @Override
    public void onResume(CameraContainer container, Bundle savedInstanceState) {

    }

    @Override
    public void onPause(CameraContainer container) {

    }

    @Override
    public void onStop(CameraContainer container) {

    }

    public interface SecurityProgramListener {
        void onProgramsReady(List<MTCamera.SecurityProgram> programs);
    }
}
