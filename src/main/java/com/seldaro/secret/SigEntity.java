/*
 * Builds a request signature with a version, a millisecond timestamp and a lowercase hex MD5
 * digest. The digest covers the path, each value in turn, that timestamp and the key. A caller
 * sends all three fields so the other side can rebuild the same digest.
 */
package com.seldaro.secret;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A request signature: sig is the hex MD5 of the path, the parameter values in the given order,
 * the time (ms) and the key, concatenated.
 */
public class SigEntity {
    public static final String SIG_VERSION = "1.0";

    public String sig;
    public String sigVersion;
    public String sigTime;

    public static SigEntity generatorSig(String path, String[] values, String key, Context context) {
        SigEntity entity = new SigEntity();
        entity.sigVersion = SIG_VERSION;
        // The time is read once and used both in the digest and in sigTime, so the two always
        // agree.
        entity.sigTime = String.valueOf(System.currentTimeMillis());
        // A null path, value or key counts as empty, so a null value and "" sign alike. Values are
        // joined with no separator, so only their concatenation counts.
        StringBuilder source = new StringBuilder(path == null ? "" : path);
        if (values != null) {
            for (String value : values) {
                source.append(value == null ? "" : value);
            }
        }
        source.append(entity.sigTime).append(key == null ? "" : key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte is split into its high and low nibble. The byte -1 (0xFF) gives 15 and
                // 15, so it becomes "ff", and the 16-byte digest becomes 32 characters.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            entity.sig = hex.toString();
        } catch (Exception e) {
            // If MD5 can't run, sig is empty rather than null, and time and version stay set.
            entity.sig = "";
        }
        return entity;
    }
}
