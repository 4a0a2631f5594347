package com.dratador.knock.plus;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
