/*
 * A marker interface with no methods, implemented by EmptySentinel and NullSentinel.
 */
package com.welviro.handsetmanagementtool.handset;

public interface Sentinel {

}
