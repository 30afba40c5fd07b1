package com.ixtetix.sdk.base;

/**
 * Marker for views that report an outcome through their own contract's callbacks only.
 */
public interface BaseSimpleView {
}
