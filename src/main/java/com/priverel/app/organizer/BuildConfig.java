package com.priverel.app.organizer;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
