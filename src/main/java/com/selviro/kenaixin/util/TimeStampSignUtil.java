/*
 * Produces a millisecond timestamp, an HMAC-SHA1 signature of Address.KEY followed by that
 * timestamp keyed with Address.KEY, and month names. getSign uses the value stored by the last
 * getTimeStemp call, so that call must come first.
 */
package com.selviro.kenaixin.util;

import android.content.Context;
import android.util.Log;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.Address;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public class TimeStampSignUtil {
    private static String currentTimeStemp;

    //获取时间戳
    public static String getTimeStemp() {
        currentTimeStemp = System.currentTimeMillis()+"";;
        return currentTimeStemp;
    }

    //获取当前签名
    public static String getSign() {
        try {
            return HMACSHA1.hmacSha1(Address.KEY + currentTimeStemp, Address.KEY);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }
    }
    public static String translateMonth(Context context,int month){
        Log.e("---获取 月份 ",""+month);
        for(int i=1;i<13;i++){
            // Months 1 to 12 map to entries 0 to 11 of R.array.month; any other value returns an
            // empty string.
            if (month==i)
                return context.getResources().getStringArray(R.array.month)[i-1];
        }
        return "";
    }
}
