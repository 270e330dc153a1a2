package com.selviro.kenaixin.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The request sign rests on this HMAC: RFC 2202's second test case, as lowercase hex. */
public class HMACSHA1Test {
    @Test
    public void rfc2202Vector() throws Exception {
        assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79",
                HMACSHA1.hmacSha1("what do ya want for nothing?", "Jefe"));
    }
}
