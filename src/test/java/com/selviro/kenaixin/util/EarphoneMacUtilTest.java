package com.selviro.kenaixin.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The device's 23-byte info report, as ControlFragment slices it: MACs reversed, versions in decimal. */
public class EarphoneMacUtilTest {
    @Test
    public void macAndVersionFromTheInfoReport() {
        byte[] report = new byte[23];
        byte[] mac = {0x11, 0x22, 0x33, 0x44, 0x55, (byte) 0xAB};
        System.arraycopy(mac, 0, report, 3, 6);
        byte[] version = {0x01, 0x0A, 0x00, (byte) 0xFF};
        System.arraycopy(version, 0, report, 9, 4);

        assertEquals("AB:55:44:33:22:11",
                EarphoneMacUtil.mergeString(EarphoneMacUtil.sliceByteArray(report, 3, 8)));
        assertEquals("1.10.0.255",
                EarphoneMacUtil.transformVersion(EarphoneMacUtil.sliceByteArray(report, 9, 12)));
    }

    @Test(expected = IllegalArgumentException.class)
    public void sliceRefusesAnEndPastTheReport() {
        EarphoneMacUtil.sliceByteArray(new byte[22], 19, 22);
    }
}
