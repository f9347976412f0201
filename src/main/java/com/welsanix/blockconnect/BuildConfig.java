package com.welsanix.blockconnect;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
