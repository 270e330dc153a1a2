package com.selviro.kenaixin.util;

/**
 * Hex text of bytes, for logs.
 */
public class ByteUtil {
    public static String byteToHexString(byte b) {
        return String.format("%02X", b & 0xFF);
    }

    /** Bytes as "0A 1B 2C"; "null" for a null array. */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(byteToHexString(bytes[i]));
        }
        return sb.toString();
    }

    /** Bytes as "0A1B2C", without separators. */
    public static String bytesToClearHexString(byte[] bytes) {
        if (bytes == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(byteToHexString(b));
        }
        return sb.toString();
    }
}
