/*
 * Encrypts a string with DES under a key string and returns Base64 text, turning every failure
 * into a null result.
 */
package com.seldaro.secret;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption of request fields. The key is the first 8 bytes of the given key string; the
 * cipher text travels as Base64 without line breaks.
 */
public class MtSecret {

    /**
     * DES/ECB/PKCS5Padding of data (UTF-8) under key, Base64-encoded; null when data is null or
     * the key is shorter than 8 bytes.
     */
    public static String DesEnCrypt(String data, String key) {
        // A null key gives null here too, before any key bytes are read.
        if (data == null || key == null) {
            return null;
        }
        try {
            // ECB encrypts each 8-byte block on its own, and PKCS5 pads to a whole block, so 5
            // bytes of UTF-8 data become 8 cipher bytes and 12 Base64 characters.
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure in key setup or encryption returns null, not an exception.
            return null;
        }
    }
}
