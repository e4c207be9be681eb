/*
 * Collects statistics for one recording session and sends them once as a "camera_sdk_record"
 * metric event through the EventReporter. Callers feed it draw costs, drops, pending-queue sizes
 * and the first fence or wait-client error, and then call report(). reset() must run first for
 * each session, because it sets the start time that the total duration is measured from. reset()
 * also restores the "none"/-1 defaults and clears the flag that lets report() send only once per
 * session.
 */
package com.seldaro.library.camera.component.videorecorder.encoder;

import com.seldaro.library.camera.component.videorecorder.EventReporter;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.util.Clock;

import org.json.JSONException;
import org.json.JSONObject;

public class EncodeOutputReporter {
  private final EventReporter eventTracker;

  /**
   * settingMaxPendingCount holds the configured limit; realMaxPendingCount holds the highest value
   * seen through updateMaxPendingCount.
   */
  private volatile long settingMaxPendingCount;
  private volatile int realMaxPendingCount;
  private long startTime;

  private long recordStartTime;
  private long recordEndTime;

  // fence part 有且只有一次错误上报
  private boolean fenceErrorReported;
  private String fenceErrorType;
  // fence part egl check result
  private String fenceErrorEgl;
  private int fenceErrorTriggerIndex;

  // client part 有且只有一次错误上报
  private boolean waitClientErrorReported;
  private int waitClientErrorTriggerIndex;
  private String waitClientErrorType;
  // wait client part egl check result
  private String waitClientErrorEgl;

  private volatile int dropCount;
  private volatile boolean reported;
  private volatile long totalWaitDrawCost;
  private volatile long totalStuckDrawCost;
  private volatile int totalStuckDrawCount;
  private volatile int totalDrawCount;
  private volatile long totalDrawCost;

  private boolean recording;
  private boolean hardwareEncode;

  public EncodeOutputReporter(EventReporter eventTracker) {
    this.eventTracker = eventTracker;
  }

  /**
   * A draw counts as stuck only when its cost is above 200, in whatever unit recordDraw receives,
   * so 200 is not stuck and 201 is.
   */
  private boolean isStuck(long time) {
    return time > 200L;
  }

  /**
   * The label is "1" for hardware and "2" for software encoding, and "0" whenever recording is
   * false, whatever hardwareEncode holds.
   */
  public String getRecordMode() {
    if (recording) {
      return hardwareEncode ? "1" : "2";  // 1为硬编码，2为软编码
    } else {
      return "0"; // 0为未录制，统一以0表示
    }
  }

  /**
   * Keeps only the high-water mark, so calls with 3, 5 and then 2 leave 5.
   */
  public void updateMaxPendingCount(int maxPendingCount) {
    if (maxPendingCount > realMaxPendingCount) {
      realMaxPendingCount = maxPendingCount;
    }
  }

  /**
   * Only the first error after reset() is kept. The trigger index is the number of draws recorded
   * so far, so an error before any draw gives 0, while -1 means no error. Codes are stored as hex
   * text, for example 255 becomes "ff".
   */
  public void onWaitClientError(int lastError, int eglCheckResult) {
    if (!waitClientErrorReported) {
      waitClientErrorTriggerIndex = totalDrawCount;
      waitClientErrorType = Integer.toHexString(lastError);
      // egl check result
      waitClientErrorEgl = Integer.toHexString(eglCheckResult);
      if (Logger2.isEnabled()) {
        Logger2.warn("EncodeOutputReporter", "handleRecord wait error:" + waitClientErrorType
            + " egl error:" + waitClientErrorEgl);
      }
      waitClientErrorReported = true;
    }
  }

  public void setSettingMaxPendingCount(long pendingCount) {
    settingMaxPendingCount = pendingCount;
  }

  /**
   * Same first-error-only rule as onWaitClientError, but the error code is a long.
   */
  public void onFenceError(long lastErrorCode, int eglCheckResult) {
    if (!fenceErrorReported) {
      fenceErrorTriggerIndex = totalDrawCount;
      fenceErrorType = Long.toHexString(lastErrorCode);
      fenceErrorEgl = Integer.toHexString(eglCheckResult);
      if (Logger2.isEnabled()) {
        Logger2.warn("EncodeOutputReporter", "reportUseFenceError:" + fenceErrorType
            + " egl error:" + fenceErrorEgl);
      }
      fenceErrorReported = true;
    }
  }

  /**
   * Every draw adds to the totals; only stuck draws also add to the stuck count and cost that
   * later feed avg_stuck_draw_cost.
   */
  public void recordDraw(long drawCost, long waitCost) {
    totalDrawCount++;
    totalDrawCost = totalDrawCost + drawCost;
    totalWaitDrawCost = totalWaitDrawCost + waitCost;
    if (isStuck(drawCost)) {
      totalStuckDrawCount++;
      totalStuckDrawCost = totalStuckDrawCost + drawCost;
      if (Logger2.isEnabled()) {
        Logger2.log("EncodeOutputReporter",
            "async record cost time:" + drawCost + " wait time:" + waitCost);
      }
    }
  }

  public void setRecordMode(boolean recording, boolean hardwareEncode) {
    this.recording = recording;
    this.hardwareEncode = hardwareEncode;
  }

  /**
   * Sets startTime as the baseline for record_total_duration. The "none" and -1 values written
   * here are what the report shows when no error happened. Clearing reported lets report() send
   * again.
   */
  public void reset() {
    reported = false;
    startTime = Clock.nowNanos();
    dropCount = 0;
    realMaxPendingCount = 0;
    settingMaxPendingCount = 0;
    recordStartTime = 0;
    recordEndTime = 0;

    fenceErrorReported = false;
    fenceErrorType = "none";
    fenceErrorEgl = "none";
    fenceErrorTriggerIndex = -1;

    waitClientErrorReported = false;
    waitClientErrorTriggerIndex = -1;
    waitClientErrorType = "none";
    waitClientErrorEgl = "none";

    recording = false;
    hardwareEncode = false;

    totalDrawCost = 0;
    totalDrawCount = 0;
    totalStuckDrawCost = 0;
    totalStuckDrawCount = 0;
    totalWaitDrawCost = 0;
  }

  public void markRecordStart() {
    recordStartTime = Clock.nowNanos();
  }

  public void markRecordEnd() {
    recordEndTime = Clock.nowNanos();
  }

  /**
   * Sends at most once per reset(); later calls return at once.
   */
  public void report() {
    if (reported) {
      return;
    }
    reported = true;

    // Time from reset() to now, in milliseconds.
    final long total = Clock.nanosToMillis(Clock.nowNanos() - startTime);

    try {
      JSONObject eventObject = new JSONObject();

      eventObject.put("category", "metric");
      eventObject.put("name", "camera_sdk_record");

      JSONObject labelObject = new JSONObject();
      labelObject.put("record_mode", getRecordMode());
      labelObject.put("setting_max_pending_count", String.valueOf(settingMaxPendingCount));
      labelObject.put("real_max_pending_count", String.valueOf(realMaxPendingCount));
      labelObject.put("fence_error_type", fenceErrorType);
      labelObject.put("fence_error_egl_check_result", fenceErrorEgl);
      labelObject.put("wait_client_error_type", waitClientErrorType);
      labelObject.put("wait_client_error_egl_check_result", waitClientErrorEgl);

      eventObject.put("label", labelObject);

      JSONObject metricObject = new JSONObject();

      metricObject.put("fence_error_trigger_index", fenceErrorTriggerIndex);
      metricObject.put("wait_client_error_trigger_index", waitClientErrorTriggerIndex);
      metricObject.put("drop_count", dropCount);
      metricObject.put("record_total_duration", total);
      // Gives 0 when neither markRecordStart nor markRecordEnd ran since reset().
      metricObject.put("record_real_duration", Clock.nanosToMillis(recordEndTime - recordStartTime));
      metricObject.put("fence_error", fenceErrorReported ? 1 : 0);
      metricObject.put("wait_client_error", waitClientErrorReported ? 1 : 0);
      // Integer division truncates, so a cost of 1000 over 3 draws gives 333; the zero check
      // avoids dividing by zero when nothing was drawn.
      metricObject.put("avg_draw_cost", totalDrawCount == 0 ? 0L : (totalDrawCost / totalDrawCount));
      metricObject.put("avg_wait_draw_cost", totalDrawCount == 0 ? 0L : (totalWaitDrawCost / totalDrawCount));
      metricObject.put("avg_stuck_draw_cost", totalStuckDrawCount == 0 ? 0L : (totalStuckDrawCost / totalStuckDrawCount));
      metricObject.put("total_draw_count", totalDrawCount);
      metricObject.put("total_stuck_draw_count", totalStuckDrawCount);

      eventObject.put("metric", metricObject);
      JSONObject baggageObject = new JSONObject();
      eventObject.put("baggage", baggageObject);

      // The event goes out under "camera_sdk_operate", with the metric name carried inside the
      // object.
      eventTracker.report("camera_sdk_operate", eventObject);
    } catch (JSONException e) {
      if (Logger2.isEnabled()) {
        Logger2.logException("EncodeOutputReporter", e);
      }
    }
  }

  public void increaseDropCount() {
    dropCount++;
  }
}
