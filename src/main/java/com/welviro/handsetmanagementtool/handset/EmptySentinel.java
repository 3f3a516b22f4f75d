/*
 * Provides one shared EmptySentinel, created when the class loads, through getInstance.
 */
package com.welviro.handsetmanagementtool.handset;

public final class EmptySentinel implements Sentinel {

    private static final Sentinel instance = new EmptySentinel();

    public static Sentinel getInstance() {
        return instance;
    }
}
