package com.selviro.kenaixin.activity;

import static com.selviro.kenaixin.ServerAccounts.userInfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.selviro.kenaixin.ServerAccounts;
import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.contract.OtherInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home opens a guest session on the server and keeps it for the next start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityGuestSessionTest extends ServerAccounts.Session {
    @Test
    public void homeGetsAGuestSessionAndTheNextStartRestoresIt() {
        ServerAccounts.home(host);
        host.until(() -> !userInfo().isEmpty());
        String stored = userInfo();
        OtherInfoBean guest = new Gson().fromJson(stored, OtherInfoBean.class);
        assertTrue(guest.getUserInfo().isTourist());
        assertFalse(guest.getUserInfo().getUuid().isEmpty());
        assertEquals(guest.getToken(), Address.TOKEN);
        assertTrue(Address.IS_GUESS);
        assertEquals(0, ServerAccounts.info(guest.getToken()).getErrorCode());

        host.close();
        ServerAccounts.resetSession();
        host.start();
        host.waitMs(2000);
        host.tap("cl_pro_x1"); // the aid is still linked: the splash screen goes home at once
        host.waitMs(4000);
        assertEquals("MainActivity", host.top().getClass().getSimpleName());
        // Each guest call makes a new token: the same one means no second call was made.
        assertEquals(guest.getToken(), Address.TOKEN);
        assertEquals(guest.getUserInfo().getUid(), Address.UID);
        assertEquals(stored, userInfo());
    }
}
