/*
 * Computes an HMAC-SHA1 of a message under a string key and returns it as lowercase hex. hmacSha1
 * produces the 20-byte digest, and bytesToHex writes two characters per byte, giving 40
 * characters.
 */
package com.selviro.kenaixin.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMACSHA1 {
    public static String hmacSha1(String message, String key) throws NoSuchAlgorithmException, InvalidKeyException {
        SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);
        byte[] hmacSha1 = mac.doFinal(message.getBytes());
        return bytesToHex(hmacSha1);
    }

    private static String bytesToHex(byte[] bytes) {
        char[] cArray = new char[(bytes.length * 2)];
        char[] hexArray = "0123456789abcdef".toCharArray();
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 255 turns a negative byte such as -1 into 255, whose two nibbles 15 and
            // 15 give "ff".
            int v = bytes[j] & 255;
            cArray[(j * 2)] = hexArray[v >>> 4];
            cArray[(j * 2) + 1] = hexArray[v & 15];
        }
        return new String(cArray);
    }
}
