/*
 * Builds short byte commands. The getters return fixed three-byte arrays that all begin 0x05 0x0f,
 * and getCustomBytes lets the caller choose the third byte.
 */
package com.selviro.kenaixin.widget;

public class CustomData {
    public static byte[] getEarphoneMac() {
        return new byte[]{0x05, 0x0f, 0x06};
    }

    public static byte[] getHaTouchEnable() {
        return new byte[]{0x05, 0x0f, 0x07};
    }

    public static byte[] getAmbientAwareEnable() {
        return new byte[]{0x05, 0x0f, 0x09};
    }

    public static byte[] getCustomBytes(byte byte2) {
        return new byte[]{0x05, 0x0f, byte2};
    }

    /**
     * 环境感知
     */
    public static byte[] setAmbientAwareEnable(boolean ambientAwareEnable) {
        // Both setters add a fourth byte, 0x00 for true and 0x01 for false.
        return new byte[]{0x05, 0x0f, 0x0a, (byte) (ambientAwareEnable ? 0x00 : 0x01)};
    }

    /**
     * 长按切换环境感知
     */
    public static byte[] setHaTouchEnable(boolean haTouchEnable) {
        return new byte[]{0x05, 0x0f, 0x08, (byte) (haTouchEnable ? 0x00 : 0x01)};
    }
}
