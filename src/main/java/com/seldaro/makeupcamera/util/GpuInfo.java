/*
 * Collects GPU details for the device: the OpenGL renderer string, the GL ES version from the
 * system configuration, and a minimum-maximum GPU frequency range. getGpuFrequencyRange tries
 * several vendor-specific sysfs and procfs files in a fixed order and returns the first non-empty
 * result as "min-max". Every reader swallows its exceptions and returns a string, so callers must
 * treat "" as unknown.
 */
package com.seldaro.makeupcamera.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.seldaro.library.renderarch.gles.EglCore;
import com.seldaro.library.renderarch.gles.GlSurface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

public class GpuInfo {

    /**
     * @return GL_RENDERER
     */
    public static String getGlRendererName() {
        // Stays empty if any step throws or no GL interface is obtained.
        String glRendererName = "";
        try {
            EglCore mCore = new EglCore.EglCoreBuilder().build();
            // GL strings can only be queried with a current context, so a tiny 16x16 offscreen
            // surface is created and made current first.
            GlSurface testSurface = mCore.createOffscreenSurface(16, 16);
            mCore.makeCurrent(testSurface);
            GL10 gl10 = getCurrentGl10();
            if (gl10 != null) {
                // Queries through the GL10 interface of the EGL context just made current on this
                // thread.
                glRendererName = gl10.glGetString(GL10.GL_RENDERER);
            }
            // The surface is released before the core that created it.
            mCore.releaseSurface(testSurface);
            mCore.release();
        } catch (Exception ex) {
        }
        return glRendererName;
    }

    /**
     * 获取GL ES Version
     *
     * @param context Activity context
     */
    public static String getGlEsVersion2(Context context) {
        String glEsVersion = "";
        // Uses the configuration reported by the system, so no GL context is needed, unlike
        // getGlRendererName.
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            glEsVersion = activityManager.getDeviceConfigurationInfo().getGlEsVersion();
        }
        return glEsVersion;
    }

    /**
     * 依次尝试各个节点，返回第一个读到的 GPU 频率范围
     */
    public static String getGpuFrequencyRange() {
        // The first source that yields a non-empty string wins and later files are not read; e.g.
        // a device exposing both the kgsl devfreq files and gpu_available_frequencies reports the
        // devfreq pair.
        String result;

        result = readKgslDevfreqRange();
        if (!TextUtils.isEmpty(result)) {
            return result;
        }

        result = readGpufreqDevfreqRange();
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        result = readGpuSysfsClockRange();
        if (!TextUtils.isEmpty(result)) {
            return result;
        }

        result = readGpufreqOppDumpRange();
        if (!TextUtils.isEmpty(result)) {
            return result;
        }

        result = readMaliDvfsRange();
        if (!TextUtils.isEmpty(result)) {
            return result;
        }

        result = readKgslAvailableFrequencies();
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        // Empty when none of the six sources exists or produces text.
        return "";
    }

    private static GL10 getCurrentGl10() {
        // Looks up whichever EGL context is current on the calling thread and takes its GL
        // interface; the null check guards only a null return.
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLContext eglContext = egl.eglGetCurrentContext();
        if (eglContext == null) {
            return null;
        }
        return (GL10) eglContext.getGL();
    }

    /**
     * Joins the trimmed first line of each file as "min-max"; e.g. "100000000" and "600000000"
     * give "100000000-600000000". If the min file is empty, only the max value is kept, with no
     * dash; an open or read failure returns whatever was built so far.
     */
    private static String readTwoLines(File minFreqFile, File maxFreqFile) {
        String minFreq = null;
        String maxFreq = null;
        StringBuilder builder = new StringBuilder("");
        BufferedReader minFreqReader = null;
        BufferedReader maxFreqReader = null;
        try {
            minFreqReader = new BufferedReader(new FileReader(minFreqFile));
            maxFreqReader = new BufferedReader(new FileReader(maxFreqFile));
            minFreq = minFreqReader.readLine();
            if (minFreq != null) {
                builder.append(minFreq.trim());
                builder.append("-");
            }
            maxFreq = maxFreqReader.readLine();
            if (maxFreq != null) {
                builder.append(maxFreq.trim());
            }
            // The finally block closes both readers again; closing an already-closed
            // BufferedReader has no effect.
            minFreqReader.close();
            maxFreqReader.close();
        } catch (Exception ex) {

        } finally {
            if (minFreqReader != null) {
                try {
                    minFreqReader.close();
                } catch (IOException e) {

                }
            }
            if (maxFreqReader != null) {
                try {
                    maxFreqReader.close();
                } catch (IOException e) {
                }
            }
        }
        return builder.toString();
    }

    /**
     * @return gpuMin-gpuMax
     */
    private static String readKgslDevfreqRange() {
        File minFreqFile = new File("/sys/class/kgsl/kgsl-3d0/devfreq/min_freq");
        File maxFreqFile = new File("/sys/class/kgsl/kgsl-3d0/devfreq/max_freq");
        // Both files must exist; otherwise "" sends getGpuFrequencyRange on to the next source.
        if (!minFreqFile.exists() || !maxFreqFile.exists()) {
            return "";
        }
        return readTwoLines(minFreqFile, maxFreqFile);
    }

    private static String readGpufreqDevfreqRange() {
        File minFreqFile = new File("/sys/class/devfreq/gpufreq/min_freq");
        File maxFreqFile = new File("/sys/class/devfreq/gpufreq/max_freq");
        if (!minFreqFile.exists() || !maxFreqFile.exists()) {
            return "";
        }
        return readTwoLines(minFreqFile, maxFreqFile);
    }

    /**
     * @return gpuMin-gpuMax
     */
    private static String readGpuSysfsClockRange() {
        File minFreqFile = new File("/sys/devices/platform/gpusysfs/gpu_min_clock");
        File maxFreqFile = new File("/sys/devices/platform/gpusysfs/gpu_max_clock");
        if (!minFreqFile.exists() || !maxFreqFile.exists()) {
            return "";
        }
        return readTwoLines(minFreqFile, maxFreqFile);
    }

    /**
     * 从每行的（freq = 40000）中取出频率
     *
     * @return gpuMin-gpuMax
     */
    private static String readGpufreqOppDumpRange() {
        StringBuilder builder = new StringBuilder("");
        File dumpFile = new File("/proc/gpufreq/gpufreq_opp_dump");
        if (!dumpFile.exists()) {
            return builder.toString();
        }

        BufferedReader dumpReader = null;
        try {
            List<Integer> freqs = new ArrayList<>();

            String line;

            dumpReader = new BufferedReader(new FileReader(dumpFile));
            while ((line = dumpReader.readLine()) != null) {
                // Group 2 holds the digits after "freq ="; lines without this pattern are skipped.
                Pattern pattern = Pattern.compile("(freq)\\s+=\\s+(\\d+)");
                Matcher matcher = pattern.matcher(line);
                if (matcher.find()) {
                    int freq = Integer.valueOf(matcher.group(2));
                    freqs.add(freq);
                }
            }
            int size = freqs.size();
            // At least two matched frequencies are needed; a single entry yields "" and the next
            // source is tried.
            if (size > 1) {
                // A numeric sort makes the first and last entries the minimum and maximum,
                // whatever their order in the file.
                Collections.sort(freqs);
                int gpuMin = freqs.get(0);
                int gpuMax = freqs.get(size - 1);
                builder.append(gpuMin).append("-").append(gpuMax);
            }
            dumpReader.close();
        } catch (Exception ex) {

        } finally {
            if (dumpReader != null) {
                try {
                    dumpReader.close();
                } catch (IOException ex) { }
            }
        }
        return builder.toString();
    }

    /**
     * @return gpuMin-gpuMax
     */
    private static String readMaliDvfsRange() {
        StringBuilder builder = new StringBuilder("");
        File dvfsFile = new File("/sys/module/mali/parameters/mali_dvfs");
        if (!dvfsFile.exists()) {
            return builder.toString();
        }
        BufferedReader dvfsReader = null;
        String line;
        List<Integer> freqs = new ArrayList<>();

        try {
            dvfsReader = new BufferedReader(new FileReader(dvfsFile));
            StringBuffer buffer = new StringBuffer("");
            // All lines are joined without separators and are expected to form one comma-separated
            // list of integers.
            while ((line = dvfsReader.readLine()) != null) {
                buffer.append(line);
            }
            if (!TextUtils.isEmpty(buffer)) {
                String freqLine = buffer.toString().trim();
                String[] values = freqLine.split(",");
                for (String value : values) {
                    // Any entry that is not a plain integer, such as one with a space after the
                    // comma, throws NumberFormatException; the catch below then leaves the result
                    // as "".
                    freqs.add(Integer.valueOf(value));
                }
            }
            int size = freqs.size();
            if (size > 1) {
                Collections.sort(freqs);
                int gpuMin = freqs.get(0);
                int gpuMax = freqs.get(size - 1);
                builder.append(gpuMin).append("-").append(gpuMax);
            }

        } catch (Exception ex) {

        } finally {
            if (dvfsReader != null) {
                try {
                    dvfsReader.close();
                } catch (IOException ex) {
                }
            }
        }
        return builder.toString();
    }

    private static String readKgslAvailableFrequencies() {
        File fqFile = new File("/sys/class/kgsl/kgsl-3d0/gpu_available_frequencies");
        if (!fqFile.exists()) {
            return "";
        }
        BufferedReader freqReader = null;
        try {
            String line;
            freqReader = new BufferedReader(new FileReader(fqFile));
            StringBuffer buffer = new StringBuffer("");
            while ((line = freqReader.readLine()) != null) {
                buffer.append(line);
            }
            if (!TextUtils.isEmpty(buffer)) {
                String freqString = buffer.toString().trim();
                // Entries are split on commas and sorted as strings by Arrays.sort; the first and
                // last are joined with a dash, and fewer than two entries fall through to "".
                String[] freqs = freqString.split(",");
                Arrays.sort(freqs);
                int length = freqs.length;
                if (length > 1) {
                    return freqs[0] + "-" + freqs[length - 1];
                }
            }
        } catch (Exception ex) {

        } finally {
            if (freqReader != null) {
                try {
                    freqReader.close();
                } catch (IOException ex) {
                }
            }
        }
        return "";
    }
}
