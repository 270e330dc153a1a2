package com.selviro.kenaixin.util;

import org.junit.Test;

/** The device's 23-byte info report, as ControlFragment slices it. */
public class EarphoneMacUtilTest {
    @Test(expected = IllegalArgumentException.class)
    public void sliceRefusesAnEndPastTheReport() {
        EarphoneMacUtil.sliceByteArray(new byte[22], 19, 22);
    }
}
