package com.norvolin;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
