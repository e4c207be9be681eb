/*
 * Keeps a set of on/off feature switches, all on by default, that a remote endpoint can change and
 * that are persisted through PrefsUtils. Creating the single instance loads saved values over the
 * defaults. init then, if the device is connected and the last successful fetch is older than the
 * interval, fetches new values on a background thread, stores them with a timestamp and notifies
 * the listener. Until that thread finishes, getters report the saved or default values.
 * needsRequest reads the interval during init, so setRequestInterval must come first to affect
 * that check.
 */
package com.seldaro.hardware;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.seldaro.library.util.net.NetworkUtil;
import com.seldaro.library.util.storage.PrefsUtils;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SqlHelper;

public class HardwareOnlineSwitch {

    public static final String TAG = "a";

    /**
     * Preference file name; the literal keys written in init must match these constants, which
     * loadSwitches reads.
     */
    private static final String SETTING_NAME = "HardwareOnlineSwitchAdapter";

    private static final String HARDWARE_ENCODE = "hd_encoding";

    private static final String HARDWARE_IMPORT = "hd_import";

    private static final String HARDWARE_RECORD = "hd_record";

    private static final String HARDWARE_SAVE = "hd_save";

    private static final String AR = "ar";

    private static final String LIVE_AR = "live_ar";

    private static final String VARIOUS_BACKGROUND = "various_background";

    /**
     * Written only after a response with code 0, so failed or rejected fetches are retried on the
     * next init.
     */
    private static final String LAST_REQUEST_TIME = "last_request_time";

    private static volatile HardwareOnlineSwitch INSTANCE;

    private boolean encodingEnabled = true;     // 视频硬件编码

    private boolean importEnabled = true;       // 视频硬件导入

    private boolean recordEnabled = true;       // 视频录制

    private boolean saveEnabled = true;         // 视频保存

    private boolean arEnabled = true;           // AR

    private boolean liveArEnabled = true;       // LiveAR

    private boolean variousBackgroundEnabled = true;   // Fabby

    /**
     * 1000 * 3600 = 3,600,000 ms, one hour between fetches.
     */
    private long requestIntervalMs = 1000L * 3600L;  // 在多长时间内不再进行请求

    private boolean debug = false;

    private OnConfigLoadedListener listener;

    private OkHttpClient client;

    private HardwareOnlineSwitch() {
        client = new OkHttpClient();
        loadSwitches();
    }

    public static HardwareOnlineSwitch getInstance() {
        if (INSTANCE == null) {
            synchronized (HardwareOnlineSwitch.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HardwareOnlineSwitch();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 设置请求间隔（毫秒）
     */
    public void setRequestInterval(long ms) {
        this.requestIntervalMs = ms;
    }

    /**
     * 设置在线配置加载完成的监听器
     */
    public void setListener(OnConfigLoadedListener listener) {
        this.listener = listener;
    }

    /**
     * 是否支持硬件编码
     */
    public boolean isHardwareEncodeEnabled() {
        return isSdkSupported() && encodingEnabled;
    }

    /**
     * Recording also requires hardware encoding: with encoding off, this is false whatever
     * recordEnabled holds.
     */
    public boolean isHardwareRecordEnabled() {
        return isHardwareEncodeEnabled() && recordEnabled;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    private boolean isSdkSupported() {
        return true;
    }

    /**
     * Returns at once; any fetch runs on a new thread with no handle kept, and because the
     * timestamp is saved only on success, each call before then may start another fetch.
     */
    public void init(int softId, boolean useBetaServer, Context context) {
        // isSdkSupported always returns true, so only the else branch runs.
        if(!isSdkSupported()) {
            if(debug) {
                Log.d("a", "init AndroidVersion = " + Build.VERSION.SDK_INT + " < " + 18);
            }
        } else {
            boolean canNetwork = NetworkUtil.isConnected(context);
            if(debug) {
                Log.d("a", "init canNetwork = " + canNetwork + " HardwareEncode = " + encodingEnabled + " HardwareImport = " + importEnabled + " HardwareRecord = " + recordEnabled + " HardwareSave = " + saveEnabled + " AR = " + arEnabled + " LiveAR = " + liveArEnabled + " Fabby = " + variousBackgroundEnabled);
            }

            // Without connectivity, or within the interval, no thread starts and the saved flags
            // stay in effect.
            if(canNetwork && needsRequest()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String result = requestConfig(context, softId, useBetaServer);
                        if(!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject json = new JSONObject(result);
                                // optInt yields 0 when code is absent or not numeric, so a body
                                // without a code field is treated as success.
                                int code = json.optInt("code");
                                if(code == 0) {
                                    // getJSONObject throws when data is missing, which skips to
                                    // the catch and leaves every flag unchanged.
                                    JSONObject data = json.getJSONObject("data");
                                    // A key missing from data sets its flag to true rather than
                                    // keeping its previous value.
                                    encodingEnabled = data.optBoolean("hd_encoding", true);
                                    importEnabled = data.optBoolean("hd_import", true);
                                    recordEnabled = data.optBoolean("hd_record", true);
                                    saveEnabled = data.optBoolean("hd_save", true);
                                    arEnabled = data.optBoolean("ar", true);
                                    liveArEnabled = data.optBoolean("live_ar", true);
                                    variousBackgroundEnabled = data.optBoolean("various_background", true);

                                    // Persisted under the same keys loadSwitches reads, so the
                                    // next instance starts from these values; the timestamp is
                                    // written last.
                                    PrefsUtils.putBooleanPref("HardwareOnlineSwitchAdapter", "hd_encoding", encodingEnabled);
                                    PrefsUtils.putBooleanPref("HardwareOnlineSwitchAdapter", "hd_import", importEnabled);
                                    PrefsUtils.putBooleanPref("HardwareOnlineSwitchAdapter", "hd_record", recordEnabled);
                                    PrefsUtils.putBooleanPref("HardwareOnlineSwitchAdapter", "hd_save", saveEnabled);
                                    PrefsUtils.putBooleanPref("HardwareOnlineSwitchAdapter", "ar", arEnabled);
                                    PrefsUtils.putBooleanPref("HardwareOnlineSwitchAdapter", "live_ar", liveArEnabled);
                                    PrefsUtils.putBooleanPref("HardwareOnlineSwitchAdapter", "various_background", variousBackgroundEnabled);
                                    PrefsUtils.putLongPref("HardwareOnlineSwitchAdapter", "last_request_time", System.currentTimeMillis());

                                    // The listener is called on this background thread with the
                                    // raw response text, not the parsed flags.
                                    if(listener != null) {
                                        listener.onConfigLoaded(result);
                                    }
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }

                        if(debug) {
                            Log.d("a", "after requestOnlineConfigs HardwareEncode = " + encodingEnabled + " HardwareImport = " + importEnabled + " HardwareRecord = " + recordEnabled + " HardwareSave = " + saveEnabled + " AR = " + arEnabled + " LiveAR = " + liveArEnabled + " Fabby = " + variousBackgroundEnabled);
                        }
                    }
                }).start();
            }
        }

    }

    /**
     * 加载本地开关配置
     */
    private void loadSwitches() {
        // Each stored value overrides its field; absent keys keep the current field value, which
        // is true at construction.
        encodingEnabled = PrefsUtils.getBooleanPref(SETTING_NAME, HARDWARE_ENCODE, encodingEnabled);
        importEnabled = PrefsUtils.getBooleanPref(SETTING_NAME, HARDWARE_IMPORT, importEnabled);
        recordEnabled = PrefsUtils.getBooleanPref(SETTING_NAME, HARDWARE_RECORD, recordEnabled);
        saveEnabled = PrefsUtils.getBooleanPref(SETTING_NAME, HARDWARE_SAVE, saveEnabled);
        arEnabled = PrefsUtils.getBooleanPref(SETTING_NAME, AR, arEnabled);
        liveArEnabled = PrefsUtils.getBooleanPref(SETTING_NAME, LIVE_AR, liveArEnabled);
        variousBackgroundEnabled = PrefsUtils.getBooleanPref(SETTING_NAME, VARIOUS_BACKGROUND, variousBackgroundEnabled);
    }

    private boolean needsRequest() {
        // -1 when no fetch was ever stored, which makes the difference larger than any realistic
        // interval.
        long lastRequestTime = PrefsUtils.getLongPref(SETTING_NAME, LAST_REQUEST_TIME, -1L);
        long timeInterval = System.currentTimeMillis() - lastRequestTime;
        if(this.debug) {
            Log.d("a", "isNeedRequestAPI timeInterval = " + timeInterval + " mRequestInterval = " + this.requestIntervalMs);
        }

        // A non-positive difference, such as after the clock is set back, also forces a fetch.
        // Example: a fetch 30 minutes ago gives 1,800,000 ms, not above 3,600,000, so false; 61
        // minutes gives 3,660,000, so true.
        return timeInterval <= 0L || timeInterval > requestIntervalMs;
    }

    private String requestConfig(Context context, int softId, boolean useBetaServer) {
        // The beta flag only chooses which string resource supplies the base URL; the query is
        // built the same way.
        String baseUrl = context.getString(useBetaServer ? R.string.hardware_switch_beta_url : R.string.hardware_switch_url);
        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        urlBuilder.append("?");
        urlBuilder.append("device");
        urlBuilder.append("=");
        // The builder goes to SqlHelper.appendParam with the device model and the pieces "&",
        // "softid" and "="; softId is appended right after.
        SqlHelper.appendParam(urlBuilder, Build.MODEL, "&", "softid", "=");
        urlBuilder.append(softId);
        urlBuilder.append("&");
        urlBuilder.append("osversion");
        urlBuilder.append("=");
        urlBuilder.append(Build.VERSION.SDK_INT);
        if(this.debug) {
            Log.d("a", urlBuilder.toString());
        }

        // Blocking call, made only from the thread started in init.
        Request request = (new Request.Builder()).url(urlBuilder.toString()).build();
        String result = "";
        try {
            Response response = client.newCall(request).execute();
            // A non-success status or an IOException leaves the result empty, which init treats as
            // no update.
            if (response.isSuccessful()) {
                result = response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (this.debug) {
            Log.d("a", result);
        }
        return result;
    }

    public interface OnConfigLoadedListener {
        void onConfigLoaded(String config);
    }
}
