// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base) because no registry serves it.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

/** Maps each item to a view type, and each view type to its row layout. */
public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    public final int getItemViewType(T item) {
        return getItemType(item);
    }

    public final int getLayoutId(int type) {
        int layout = layouts.get(type, 0);
        if (layout == 0) throw new IllegalArgumentException("no layout registered for item type " + type);
        return layout;
    }
}
