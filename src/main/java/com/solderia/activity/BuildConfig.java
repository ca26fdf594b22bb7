package com.solderia.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
