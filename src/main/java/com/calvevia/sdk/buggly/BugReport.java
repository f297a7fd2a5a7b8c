package com.calvevia.sdk.buggly;

public class BugReport {
    /**
     * When set, POST requests carry the x-log-apiversion header.
     */
    public static boolean isBug = false;
}
