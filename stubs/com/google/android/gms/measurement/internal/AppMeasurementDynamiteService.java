// Stand-in for AppMeasurementDynamiteService, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
    public unnamed.MeasurementHost OOoOooo;
    public unnamed.Logger logger;
}
