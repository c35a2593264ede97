package com.renlavex.babytest;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
