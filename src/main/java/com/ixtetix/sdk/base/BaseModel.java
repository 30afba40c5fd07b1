package com.ixtetix.sdk.base;

/**
 * Marker for the models a presenter fetches its data from; each contract's model interface
 * extends it.
 */
public interface BaseModel {
}
