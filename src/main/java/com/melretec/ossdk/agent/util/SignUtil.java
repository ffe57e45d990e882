package com.melretec.ossdk.agent.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Request signing. The signing input is the params as "k1=v1&k2=v2" in the map's order (callers
 * pass a TreeMap, so keys are sorted), followed by "&" and the key; the sign is the lower-case hex
 * MD5 of that text in UTF-8. Values are taken as they are, not URL-encoded, and null counts as "".
 * Passwords go out as the lower-case hex MD5 of the plain password.
 */
public final class SignUtil {

    private SignUtil() {
    }

    /**
     * Example: {a=1, b=null} with key k signs the text "a=1&b=&k". An empty map signs "&k".
     */
    public static String sign(Map<String, String> params, String key) {
        return md5Hex(toQueryString(params) + "&" + key);
    }

    public static String toQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The separator only goes between pairs, so there is no leading "&". sign adds the one
            // before the key.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=');
            // A null value still leaves "k=" with nothing after it.
            if (entry.getValue() != null) {
                sb.append(entry.getValue());
            }
        }
        return sb.toString();
    }

    /**
     * A null password throws NullPointerException from getBytes.
     */
    public static String encodePassword(String password) {
        return md5Hex(password);
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns the byte into 0..255. Without it, byte -1 would format as
                // "ffffffff" instead of "ff". 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
