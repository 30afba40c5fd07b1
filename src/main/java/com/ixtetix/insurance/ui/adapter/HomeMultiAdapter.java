/*
 * Declares an empty class with no fields, methods or declared supertype.
 */
package com.ixtetix.insurance.ui.adapter;

public class HomeMultiAdapter {
}
