/*
 * Callback GuideController invokes after it removes an attached guide layout.
 */
package com.seldaro.makeupcore.userguide.base;

public interface DismissListener {

    void onDismiss();

}
