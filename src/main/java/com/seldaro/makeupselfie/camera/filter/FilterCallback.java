/*
 * Receives the filter strip's load-start and load-finished events and each filter the user or a
 * restore selects.
 */
package com.seldaro.makeupselfie.camera.filter;

import com.seldaro.makeupcore.bean.MakeupFilter;

public interface FilterCallback {
    void onFilterLoadStart();

    void onFilterSelected(MakeupFilter filter);

    void onFilterLoadFinished();
}
