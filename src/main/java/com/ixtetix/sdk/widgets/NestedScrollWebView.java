/*
 * Joins vertical drags to nested scrolling: on down it starts a nested scroll, on each move it
 * offers the delta to the parent first, lets the WebView scroll by what remains and reports the
 * rest back, and on any other action it stops. The event handed to the WebView is a copy shifted
 * by the parent's accumulated offset, so its coordinates stay steady while the view itself moves.
 */
package com.ixtetix.sdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that takes part in nested scrolling, so a collapsing app bar above it follows its
 * vertical drags.
 */
public class NestedScrollWebView extends WebView {
    private final int[] consumed = new int[2];
    private final int[] offset = new int[2];
    private int lastY;
    private int nestedOffsetY;

    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        MotionEvent event = MotionEvent.obtain(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        event.offsetLocation(0, nestedOffsetY);
        int y = (int) ev.getY();
        boolean handled;
        if (action == MotionEvent.ACTION_DOWN) {
            lastY = y;
            startNestedScroll(SCROLL_AXIS_VERTICAL);
            handled = super.onTouchEvent(event);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Positive when the finger moves up: lastY 500 and y 480 give dy 20.
            int dy = lastY - y;
            // The parent scrolls first (the app bar collapses or expands), then the page takes
            // what is left.
            if (dispatchNestedPreScroll(0, dy, consumed, offset)) {
                dy -= consumed[1];
                event.offsetLocation(0, -offset[1]);
                nestedOffsetY += offset[1];
            }
            lastY = y - offset[1];
            int oldScrollY = getScrollY();
            handled = super.onTouchEvent(event);
            int scrolled = getScrollY() - oldScrollY;
            // The unused distance is dy minus what the page scrolled, e.g. 20 - 5 = 15 offered to
            // the parent.
            if (dispatchNestedScroll(0, scrolled, 0, dy - scrolled, offset)) {
                lastY -= offset[1];
                nestedOffsetY += offset[1];
            }
        } else {
            handled = super.onTouchEvent(event);
            stopNestedScroll();
        }
        event.recycle();
        return handled;
    }
}
