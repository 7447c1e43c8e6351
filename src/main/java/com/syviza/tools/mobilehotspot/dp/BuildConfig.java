package com.syviza.tools.mobilehotspot.dp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {

    public static final String APPLICATION_ID = "com.syviza.tools.mobilehotspot.dp";

    // Field from build type: release
    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final int VERSION_CODE = 7;

    public static final String VERSION_NAME = "1.7";

}
