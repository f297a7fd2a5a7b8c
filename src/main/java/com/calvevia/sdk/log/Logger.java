/*
 * Wraps android.util.Log in two shared instances, each with a fixed tag; callers choose one
 * through dev() or debug() and write info-level messages through i.
 */
package com.calvevia.sdk.log;

import android.util.Log;

/**
 * Writes through android.util.Log, one tag for each logger.
 */
public class Logger {
    private static final Logger DEV = new Logger("calvevia-dev");
    private static final Logger DEBUG = new Logger("calvevia-debug");

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger dev() {
        return DEV;
    }

    public static Logger debug() {
        return DEBUG;
    }

    public void i(String msg) {
        Log.i(tag, msg);
    }
}
