/*
 * Provides one shared NullSentinel, created when the class loads, through getInstance.
 */
package com.welviro.handsetmanagementtool.handset;

public final class NullSentinel implements Sentinel {

    private static final Sentinel instance = new NullSentinel();

    public static Sentinel getInstance() {
        return instance;
    }
}
