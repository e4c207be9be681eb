/*
 * Reads the Linux /proc/cpuinfo file and returns a two-element array, features first and hardware
 * second, each being the text after the colon of the matching line, or an empty string when the
 * file is missing, unreadable or has no such line.
 */
package com.seldaro.makeupcamera.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class CpuInfo {
    public static String[] readCpuInfo() {
        String hw = "";
        String features = "";
        File cpuInfo = new File("/proc/cpuinfo");
        if (cpuInfo.exists() && cpuInfo.canRead()) {
            BufferedReader localBufferedReader = null;
            try {
                localBufferedReader = new BufferedReader(new FileReader(cpuInfo));
                String line = "";
                do {
                    line = localBufferedReader.readLine();
                    if (null == line) {
                        break;
                    }
                    // A later matching line overwrites an earlier one, so the last "Features" and
                    // "Hardware" lines win; the kept text includes any leading space after the
                    // colon.
                    if (line.contains("Features")) {
                        // A matching line without a colon throws here; the catch ends the scan and
                        // keeps whatever was found before it.
                        features = line.split(":")[1];
                    } else if (line.contains("Hardware")) {
                        hw = line.split(":")[1];
                    }
                } while (true);
            } catch (Exception ex) {
            } finally {
                try {
                    if (null != localBufferedReader) {
                        localBufferedReader.close();
                    }
                } catch (Exception e) {
                }
            }
        }
        return new String[]{features, hw};
    }
}
