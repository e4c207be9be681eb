/*
 * Hashes text with MD5 and renders the 16-byte digest as 32 lower-case hex characters. sign is the
 * same function under another name.
 */
package com.seldaro.countrylocation.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Hashes a request token to 32 lower-case hex digits (MD5); the location requests take their
 * secret key from fixed positions of it.
 */
public class TokenHasher {

    /** The hex MD5 of token, or null for a null token. */
    public static String hash(String token) {
        if (token == null) {
            return null;
        }
        try {
            // The text is encoded as UTF-8, so the same token gives the same hash on any device
            // charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(token.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The shift sign-extends, hence the mask: byte 0xAB (-85) gives (-85 >> 4) & 0xF =
                // 10 ("a"), then -85 & 0xF = 11 ("b").
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            // A missing MD5 provider or any other failure yields null, as a null token does.
            return null;
        }
    }

    public static String sign(String token) {
        return hash(token);
    }
}
