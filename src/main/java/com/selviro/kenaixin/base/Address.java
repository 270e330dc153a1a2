package com.selviro.kenaixin.base;

/**
 * Server address and the session values the requests carry.
 */
public final class Address {
    /** Base URL of the app server; set with -Dkenaixin.host=..., must end with "/". */
    public static final String HOST = System.getProperty("kenaixin.host", "http://localhost:8765/");
    /** Secret of the request sign (HMAC-SHA1 of KEY + timestamp); placeholder. */
    public static final String KEY = "YOUR_SIGN_KEY";

    /** Session token; "" when logged out. */
    public static String TOKEN = "";
    /** Id of the signed-in user. */
    public static String UID = "";
    /** Guest id sent when logging in, so the guest's data moves to the account. */
    public static String UUID = "";
    /** True while the session is a guest one; its audiograms stay on the phone. */
    public static boolean IS_GUESS = false;

    private Address() {
    }
}
