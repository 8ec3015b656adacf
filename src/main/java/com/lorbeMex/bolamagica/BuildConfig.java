package com.lorbeMex.bolamagica;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
