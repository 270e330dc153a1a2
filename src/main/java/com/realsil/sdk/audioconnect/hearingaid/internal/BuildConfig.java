package com.realsil.sdk.audioconnect.hearingaid.internal;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.realsil.sdk.audioconnect.hearingaid";
    public static final String BUILD_TYPE = "release";
}
