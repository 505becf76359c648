package com.alnoren.ffsol.official;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
