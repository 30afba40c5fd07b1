/*
 * An empty interface: it declares no methods or constants.
 */
package com.ixtetix.insurance.presenter.callback;

public interface Callback2 {
}
