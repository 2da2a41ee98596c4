package com.melviria.singleplayerhub;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.melviria.yr4.offline";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "yr4";
    public static final int VERSION_CODE = 21003;
    public static final String VERSION_NAME = "1.0.3";
}
