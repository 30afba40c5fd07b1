/*
 * Base for the app's list adapters. Every constructor forwards to BaseQuickAdapter and then
 * applies one set of defaults, so subclasses share the same load-more footer and behaviour.
 */
package com.ixtetix.insurance.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetix.insurance.ui.holder.AppLoadMoreView;

import java.util.List;

public abstract class BaseCompatAdapter<T, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {


    public BaseCompatAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {

        super(layoutResId, data);
        initDefaults();
    }

    public BaseCompatAdapter(@Nullable List<T> data) {
        super(data);
        initDefaults();
    }

    public BaseCompatAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
        initDefaults();
    }

    /**
     * Runs after the super constructor, so a subclass constructor that changes these settings
     * afterwards overrides them. It turns on load-more with AppLoadMoreView as the footer,
     * up-fetch and the default load animation.
     */
    private void initDefaults() {
        setLoadMoreView(new AppLoadMoreView());
        setEnableLoadMore(true);
        setUpFetchEnable(true);
        openLoadAnimation();
    }



}
