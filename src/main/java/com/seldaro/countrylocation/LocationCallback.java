/*
 * Receives one localizer's outcome: a typed result with its raw JSON, a failure, a timeout, or raw
 * coordinates.
 */
package com.seldaro.countrylocation;

public interface LocationCallback {

    void onSuccess(Localizer.Type type, String jsonString, LocationBean bean);

    void onFailed();

    void onTimeOut();

    void onLocationChanged(double lat, double lng);
}
