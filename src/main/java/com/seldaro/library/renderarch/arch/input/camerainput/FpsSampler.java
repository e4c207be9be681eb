/*
 * Measures frames per second and per-tag timing statistics over windows of at least one second.
 * Each call to sample counts a frame and folds the given tag durations into per-key AnalysisEntity
 * accumulators. Once a second has passed, it copies the non-empty accumulators into a pooled
 * report map, passes the frame count and map to the SampleListener, and starts a new window.
 * Nothing is measured while no listener is set, and per-tag statistics are gathered only while
 * enabled. Consumers hand report maps back through releaseReport so the maps can be reused.
 */
package com.seldaro.library.renderarch.arch.input.camerainput;

import android.text.TextUtils;

import com.seldaro.library.camera.util.ObjectPool;
import com.seldaro.library.renderarch.util.Clock;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class FpsSampler {

  private String tag;
  /**
   * Nanoseconds in the current window, summed from the gaps between sample calls.
   */
  private long elapsedNanos = 0;

  /**
   * Null until the first sample and after reset, so the first frame starts a window with zero
   * elapsed time.
   */
  private Long lastNanos;

  private long frameCount = 0;
  private long lastFrameCount;

  /**
   * Running accumulators for the current window, keyed by tag. "frame_render_interval" gets a
   * SecondAnalysisEntity that keeps each value; other keys keep sum, count, min and max.
   */
  private HashMap<String, AnalysisEntity> entities = new HashMap<>(16);

  private boolean enabled;

  private SampleListener listener;

  private Map<String, AnalysisEntity> reportMap;
  private ObjectPool<Map<String, AnalysisEntity>> mapPool;
  /**
   * Counts how many times each handed-out report map has been released; guarded by the pool lock.
   */
  private final Map<Map<String, AnalysisEntity>, Integer> refCounts = new HashMap<>(16);

  public FpsSampler(String tag) {
    this.tag = tag;
  }

  private void recordSample(Map<String, Long> tagTimeMap, long secondElapseNanos) {
    // The frame is counted even when disabled or when no map is given, so the fps value is still
    // produced.
    frameCount += 1;

    if (tagTimeMap == null || !enabled) {
      return;
    }
    for (Map.Entry<String, Long> entry : tagTimeMap.entrySet()) {
      final String eKey = entry.getKey();
      AnalysisEntity e = entities.get(eKey);
      if ("frame_render_interval".equals(eKey)) {
        if (e == null) {
          e = new SecondAnalysisEntity();
          entities.put(eKey, e);
        }
      } else {
        if (e == null) {
          e = new AnalysisEntity();
          entities.put(eKey, e);
        }
      }
      // Render intervals go only into the list and leave the base count at zero, which is why the
      // end-of-window cleanup checks the list size for these entries.
      if (e instanceof SecondAnalysisEntity) {
        if ("frame_render_interval".equals(eKey)) {
          ((SecondAnalysisEntity) e).addRenderInterval(entry.getValue());
        }
      } else {
        e.refreshTime(entry.getValue());
      }
    }

    if (secondElapseNanos > 0) {
      AnalysisEntity secondEntity = entities.get("max_second_time");
      if (secondEntity == null) {
        secondEntity = new AnalysisEntity();
        entities.put("max_second_time", secondEntity);
      }
      // When a window closes, its whole length is recorded in milliseconds as one sample of
      // "max_second_time".
      secondEntity.refreshTime(Clock.nanosToMillis(secondElapseNanos));
    }
  }

  private boolean hasListener() {
    return listener != null;
  }

  /**
   * Returns -1 when there is no listener or the window is still open; otherwise returns the frame
   * count of the window just closed.
   */
  public long sample(Map<String, Long> tagTimeMap, String texSize) {
    if (!hasListener()) {
      return -1;
    }
    final long nanos = Clock.nowNanos();
    if (lastNanos == null) {
      elapsedNanos = 0;
    } else {
      elapsedNanos += nanos - lastNanos;
    }
    lastNanos = nanos;
    // calculate fps only when elapsed 1s
    if (elapsedNanos >= 1000000000) {
      // Example with frames every 33.4 ms: the first call starts at zero, and the 31st call
      // reaches 30 gaps, 1002 ms, so it reports 31. Each later window reports 30, because its
      // first frame already adds one gap.
      recordSample(tagTimeMap, elapsedNanos);
      lastFrameCount = frameCount;
      if (enabled) {
        if (mapPool == null) {
          mapPool = new ObjectPool<>(4);
        }
        // A pooled map may still hold entities from an earlier report. They are cleared below and
        // the empty ones are dropped at the end, so old values never reach the listener.
        reportMap = mapPool.acquire();
        if (reportMap == null) {
          reportMap = new HashMap<>(16);
        }

        // clear report map
        for (AnalysisEntity e : reportMap.values()) {
          e.clearEntity();
        }

        if (tagTimeMap != null) {
          // Accumulators with no data this window are removed, so the map holds only tags still
          // being reported. The rest are copied into the report and reset for the next window.
          Iterator<Map.Entry<String, AnalysisEntity>> iterator = entities.entrySet().iterator();
          while (iterator.hasNext()) {
            Map.Entry<String, AnalysisEntity> entry = iterator.next();
            // remove empty entity in one second
            if ((entry.getValue() instanceof SecondAnalysisEntity &&
                    ((SecondAnalysisEntity) entry.getValue()).getRenderIntervalList().size() == 0) ||
                    (!(entry.getValue() instanceof SecondAnalysisEntity) &&
                            entry.getValue().getCount() == 0)) {
              iterator.remove();
              continue;
            }
            final String key = entry.getKey();
            AnalysisEntity reportEntity;
            if (reportMap.containsKey(key)) {
              reportEntity = reportMap.get(key);
            } else {
              if ("frame_render_interval".equals(key)) {
                reportEntity = new SecondAnalysisEntity();
              } else {
                reportEntity = new AnalysisEntity();
              }
              reportMap.put(key, reportEntity);
            }
            reportEntity.copy(entry.getValue());
            entry.getValue().clearEntity();
          }
        }
        // The texture size string is stored under "txsz" and counts as data on its own.
        if (!TextUtils.isEmpty(texSize)) {
          AnalysisEntity entity = reportMap.get("txsz");
          if (entity == null) {
            entity = new StringAnalysisEntity();
          }
          ((StringAnalysisEntity) entity).setStrValue(texSize);
          reportMap.put("txsz", entity);
        }

        // delete empty entity in reportMap
        Iterator<Map.Entry<String, AnalysisEntity>> iterator = reportMap.entrySet().iterator();
        while (iterator.hasNext()) {
          Map.Entry<String, AnalysisEntity> entry = iterator.next();
          if (!entry.getValue().hasData()) {
            iterator.remove();
          }
        }
      }
      if (listener != null) {
        // reportMap is rebuilt only while enabled. When disabled, the listener receives the map
        // built last, or null if none was built.
        listener.onSample(lastFrameCount, reportMap);
      }

      // clear frame count
      frameCount = 0;
      elapsedNanos = 0;

      return lastFrameCount;
    } else {
      // this will not change the reportValue
      recordSample(tagTimeMap, 0);
    }

    return -1;
  }

  public void reset() {
    // Clears the counters and the time base so the next sample starts a fresh window.
    lastFrameCount = frameCount = 0;
    lastNanos = null;
    elapsedNanos = 0;
  }

  /**
   * Each call counts one release of report; when the count reaches reportRefMax, the map goes back
   * to the pool. With reportRefMax 2, the second release recycles it. Does nothing while no report
   * has ever been built.
   */
  public void releaseReport(int reportRefMax, Map<String, AnalysisEntity> report) {
    if (mapPool != null) {
      synchronized (mapPool.getLock()) {
        if (!refCounts.containsKey(report)) {
          refCounts.put(report, 0);
        }
        int refCount = refCounts.get(report) + 1;
        if (refCount < reportRefMax) {
          refCounts.put(report, refCount);
        } else {
          refCounts.remove(report);
          mapPool.release(report);
        }
      }
    }
  }

  public void setListener(SampleListener listener) {
    this.listener = listener;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Accumulates a series of durations as sum, count, minimum and maximum. The minimum starts at
   * Long.MAX_VALUE, so the first value always replaces it.
   */
  public static class AnalysisEntity implements Serializable {
    private long sumTimeConsuming;
    private int count;
    private long maxTimeConsuming = 0;
    private long minTimeConsuming = Long.MAX_VALUE;
    private String reportMainKey;
    private String reportCountKey;
    private String reportMaxKey;

    public void clearEntity() {
      sumTimeConsuming = 0;
      count = 0;
      minTimeConsuming = Long.MAX_VALUE;
      maxTimeConsuming = 0;
    }

    /**
     * Copies only the statistics; the report key strings stay as they are.
     */
    public void copy(FpsSampler.AnalysisEntity e) {
      if (e != null) {
        this.count = e.count;
        this.sumTimeConsuming = e.sumTimeConsuming;
        this.maxTimeConsuming = e.maxTimeConsuming;
        this.minTimeConsuming = e.minTimeConsuming;
      }
    }

    /**
     * Merges another entity's totals into this one, keeping the larger maximum and the smaller
     * minimum.
     */
    public void plus(AnalysisEntity second) {
      this.sumTimeConsuming += second.sumTimeConsuming;
      this.count += second.count;
      if (second.maxTimeConsuming >= this.maxTimeConsuming) {
        maxTimeConsuming = second.maxTimeConsuming;
      }
      if (second.minTimeConsuming < this.minTimeConsuming) {
        minTimeConsuming = second.minTimeConsuming;
      }
    }

    public void refreshTime(long newTimeConsuming) {
      refreshTime(newTimeConsuming, 1);
    }

    /**
     * Adds the value to the sum and widens the minimum and maximum to include it.
     */
    public void refreshTime(long newTimeConsuming, int addCount) {
      this.sumTimeConsuming += newTimeConsuming;
      this.count++;
      if (newTimeConsuming >= maxTimeConsuming) {
        maxTimeConsuming = newTimeConsuming;
      }
      if (newTimeConsuming < minTimeConsuming) {
        minTimeConsuming = newTimeConsuming;
      }
    }

    public int getCount() {
      return count;
    }

    public long getMaxTimeConsuming() {
      return maxTimeConsuming;
    }

    public long getMinTimeConsuming() {
      return minTimeConsuming;
    }

    public String getReportCountKey() {
      return reportCountKey;
    }

    public String getReportMainKey() {
      return reportMainKey;
    }

    public String getReportMaxKey() {
      return reportMaxKey;
    }

    public long getSumTimeConsuming() {
      return sumTimeConsuming;
    }

    public void setSumTimeConsuming(long sumTimeConsuming) {
      this.sumTimeConsuming = sumTimeConsuming;
      // The count is set to 1, so an entity given a sum this way reports hasData.
      this.count = 1;
    }

    /**
     * For tag "render" this yields "render", "render_count" and "render_max".
     */
    public void generateReportKey(String tag) {
      reportMainKey = tag;
      reportCountKey = tag + "_count";
      reportMaxKey = tag + "_max";
    }

    public boolean hasData() {
      return count > 0;
    }
  }

  public interface SampleListener {
    void onSample(long fps, Map<String, FpsSampler.AnalysisEntity> report);
  }

}
