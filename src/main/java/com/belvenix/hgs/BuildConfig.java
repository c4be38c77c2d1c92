package com.belvenix.hgs;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
