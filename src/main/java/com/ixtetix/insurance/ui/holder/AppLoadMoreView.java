/*
 * Gives the adapter library's load-more footer its layout and the ids of the three children it
 * switches between for loading, failed and ended.
 */
package com.ixtetix.insurance.ui.holder;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ixtetix.insurance.R;

/**
 * The app's load-more footer: view_load_more with its loading, fail and end children.
 */
public class AppLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        // The ids returned below must all exist in this layout.
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
