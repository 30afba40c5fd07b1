/*
 * Empty class with no fields or methods.
 */
package com.ixtetix.insurance.ui.holder;

public class EmptyUiHolder {
}
