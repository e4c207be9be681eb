/*
 * Receives the outcome of a permission request: its code, the permissions asked for and their
 * grant results.
 */
package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.listener.base.CoreListener;

/**
 * 权限回调
 */

public interface PermissionResultListener extends CoreListener{

    void onPermissionsResult(int requestCode, String[] permissions,int[] grantResults);

}
