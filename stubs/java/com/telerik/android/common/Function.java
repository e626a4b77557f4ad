/*
 * Stand-in for the Telerik UI for Android common function type: a one-argument callback. The
 * vaccines timeline passes one as the group descriptor that maps an item to its group key.
 */
package com.telerik.android.common;

public interface Function<T, R> {
    R apply(T argument);
}
