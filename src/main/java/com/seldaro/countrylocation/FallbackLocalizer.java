/*
 * Runs a list of localizers one after another, in the order given, until one of them reports a
 * result. The constructor copies that order and maps each Type to the localizer class that handles
 * it. start posts a LocationTask, which builds the localizer for types[currentIndex] by reflection
 * and listens to it. On failure the task advances currentIndex and posts itself again, so
 * currentIndex is state shared by the task and notifyTimeout. The overall timeout is split across
 * the steps: each later step gets only the time that earlier steps left unused.
 */
package com.seldaro.countrylocation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class FallbackLocalizer extends Localizer {
    private Map<Type, Class<?>> localizerClasses = new HashMap<Type, Class<?>>();
    private int currentIndex = 0;
    private Type[] types;

    public FallbackLocalizer(Context context, LocationConfig locationParameter, Type[] types) {
        super(context, locationParameter);
        // With no types there is nothing to try, so construction is refused.
        if (types == null || types.length < 1) {
            throw new NullPointerException("types == null or types.length < 1");
        }
        this.types = new Type[types.length];
        for (int i = 0; i < types.length; i++) {
            Type type = types[i];
            // GPS and IP steps need the service url, so an empty url is rejected here, before any
            // step runs.
            if ((Type.GPS.equals(type) || Type.IP.equals(type)) && TextUtils.isEmpty(this.locationParameter.getUrl())) {
                throw new NullPointerException("url == null");
            }
            this.types[i] = type;
        }
        // Each mapped class must declare a (Context, LocationConfig) constructor, because run
        // looks the constructor up by exactly that signature.
        localizerClasses.put(Type.GPS, GpsLocalizer.class);
        localizerClasses.put(Type.IP, IpLocalizer.class);
        localizerClasses.put(Type.TIMEZONE, TimeZoneLocalizer.class);
        localizerClasses.put(Type.SIM, SimLocalizer.class);
    }

    @Override
    public void start() {
        super.start();
        handler.post(new LocationTask());
    }

    @Override
    public void notifyTimeout() {
        //检查是否还能再降级
        if (currentIndex < types.length - 1) {
            // On overall timeout, the first TIMEZONE entry after currentIndex is started directly
            // with the same listener, and the timeout is not reported. For example, types {GPS,
            // IP, TIMEZONE} timing out at index 0 finds TIMEZONE at index 2. If no such entry
            // exists, or building it throws, the timeout is passed on.
            boolean addTZ = false;
            //降级到时区
            for (int i = currentIndex + 1; i < types.length; i++) {
                if (Type.TIMEZONE.equals(types[i])) {
                    try {
                        TimeZoneLocalizer localizer = new TimeZoneLocalizer(context, locationParameter);
                        localizer.setListener(listener);
                        localizer.start();
                        addTZ = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            if (!addTZ) {
                super.notifyTimeout();
            }
        } else {
            // At the last step there is nothing left to fall back to.
            super.notifyTimeout();
        }
    }

    /**
     * 失败时降级到下一种方式、队列顺序执行
     */
    public class LocationTask implements LocationCallback, Runnable {
        /**
         * 总超时时间，每一级级联执行时，超时时间都需要减去前面执行过程中所用的时间
         */
        private int remainingTimeout = locationParameter.getTimeout();
        /**
         * Set when the first step runs and reset at each later step, so each subtraction covers
         * only the step that just ended.
         */
        private long startTime;

        @Override
        public void onSuccess(Type type, String json, LocationBean locationBean) {
            Log.v("loc_debug", "LocationTask onSuccessed = " + locationBean);
            notifyResult(type, json, locationBean);
        }

        @Override
        public void onFailed() {
            Log.v("loc_debug", "LocationTask onFailed = ");
            // Moves to the next type and posts the task rather than calling run directly, so the
            // next step starts on the handler's thread. After the last type, failure is reported.
            if (currentIndex < types.length - 1) {
                currentIndex++;
                handler.post(this);
            } else {
                notifyFailure();
            }
        }

        @Override
        public void onTimeOut() {
            Log.v("loc_debug", "LocationTask onTimeOut = ");
        }

        @Override
        public void onLocationChanged(double lat, double lng) {
            Log.v("loc_debug", "onLocationChanged longitude = " + lat + " latitude = " + lng);
            notifyLocation(lat, lng);
        }

        @Override
        public void run() {
            if (currentIndex == 0) {
                startTime = System.currentTimeMillis();
            } else {
                //减去执行所经历的时间
                remainingTimeout -= (int) (System.currentTimeMillis() - startTime);
                startTime = System.currentTimeMillis();
                if (remainingTimeout < 0) {
                    remainingTimeout = 0;
                }
                // Also writes the remaining time into the shared config, which is what
                // notifyTimeout builds its TimeZoneLocalizer from.
                locationParameter.setTimeout(remainingTimeout);
            }
            try {
                Class<?> localizerClass = localizerClasses.get(types[currentIndex]);
                Constructor<?> constructor = localizerClass.getDeclaredConstructor(Context.class, LocationConfig.class);
                // Each step gets its own clone carrying the remaining timeout, so changing the
                // step's copy does not touch the shared config.
                final LocationConfig cp = (LocationConfig) locationParameter.clone();
                cp.setTimeout(remainingTimeout);
                Localizer localizer = (Localizer) constructor.newInstance(context, cp);
                localizer.setListener(this);
                localizer.start();
            } catch (Exception e) {
                e.printStackTrace();
                // A missing mapping, an absent constructor or a start that throws all count as a
                // step failure and move on to the next type.
                onFailed();
            }
        }
    }
}
