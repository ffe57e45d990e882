package com.melretec.ossdk.agent.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the Sdk-Param header and the statistics transdata. The AES-128 key is the MD5 digest of
 * the key string in UTF-8; the data, in UTF-8, is encrypted with AES/ECB/PKCS5Padding and the result
 * is returned as standard Base64 on one line (Base64.NO_WRAP). The server reverses the same steps.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    /**
     * UTF-8 is always supported, so the declared exception does not occur in practice.
     */
    public static String encrypt(String data, String key) throws UnsupportedEncodingException {
        try {
            // An MD5 digest is always 16 bytes, which makes the key AES-128 whatever the length of
            // the key string.
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            // PKCS5 padding rounds the UTF-8 byte count up to the next multiple of 16, e.g. 20
            // bytes become 32 before Base64.
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // MD5 and AES/ECB/PKCS5Padding are required on every Java and Android platform.
            throw new IllegalStateException(e);
        }
    }
}
