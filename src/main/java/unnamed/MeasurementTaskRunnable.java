/*
 * Runnable that hands one measurement parameter object to the host service's dispatcher, calling
 * flushQueue first and handleTask second on each run.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzp;

public final class MeasurementTaskRunnable implements Runnable {

    public final MeasurementServiceHost service;
    public final zzp measurementParams;

    @Override
    public final void run() {
        MeasurementServiceHost service2 = service;
        //清空队列
        service2.dispatcher.flushQueue();
        //处理任务
        service.dispatcher.handleTask(measurementParams);
    }

    public MeasurementTaskRunnable(MeasurementServiceHost service, zzp measurementParams) {
        this.service = service;
        this.measurementParams = measurementParams;
    }
}
