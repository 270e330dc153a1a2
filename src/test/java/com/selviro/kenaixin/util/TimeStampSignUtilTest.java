/*
 * Checks the sign against an HMAC-SHA1 computed in the test. It then sends the same timestamp and
 * sign to the app-update call and expects error code 0 and version 53.
 */
package com.selviro.kenaixin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selviro.kenaixin.ServerAccounts;
import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.bean.AppVersionBean;
import com.selviro.kenaixin.bean.PublicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every call's sign: HMAC-SHA1 of KEY + the last timestamp, which the server checks. */
@RunWith(RobolectricTestRunner.class)
public class TimeStampSignUtilTest {
    @Test
    public void theServerTakesTheSignOfTheTimestampSent() throws Exception {
        // The timestamp is taken before the sign because the sign covers the latest timestamp
        // issued; the reverse order would pair the sign with an older one.
        String ts = TimeStampSignUtil.getTimeStemp();
        String sign = TimeStampSignUtil.getSign();
        assertEquals(HMACSHA1.hmacSha1(Address.KEY + ts, Address.KEY), sign);
        assertTrue(sign.matches("[0-9a-f]{40}"));
        PublicBean<AppVersionBean> ok = ServerAccounts.api().postCommonAppUpdate(ts, sign, "zh", "1").blockingFirst();
        assertEquals(0, ok.getErrorCode());
        assertEquals("53", ok.getData().getVersionNum());
    }
}
