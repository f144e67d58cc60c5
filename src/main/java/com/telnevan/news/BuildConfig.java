package com.telnevan.news;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
