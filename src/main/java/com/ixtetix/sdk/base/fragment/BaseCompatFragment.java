/*
 * Base fragment that sets up its view in a fixed order. The host is captured when attached.
 * initArguments runs in onCreate. onCreateView inflates the layout, binds it with ButterKnife, and
 * then calls initView followed by initData. The binding is released when the view is destroyed.
 */
package com.ixtetix.sdk.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Inflates the layout, binds its views, then runs initView and initData; unbinds when the view
 * goes.
 */
public abstract class BaseCompatFragment extends SupportFragment {
    /**
     * Both hold the host from onAttach and stay null before it.
     */
    protected Context context;
    protected FragmentActivity mActivity;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws if the host is not a FragmentActivity.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so it must not touch views.
        initArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the system adds the returned view to the container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView runs before initData here, the reverse of the activity base.
        initView(view, savedInstanceState);
        initData(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after super; subclasses that need their views while tearing down must act before
        // calling super.
        unbinder.unbind();
    }

    public abstract int getLayoutId();

    /**
     * Receives the inflated view after binding, so bound fields are already set.
     */
    public abstract void initView(View view, @Nullable Bundle savedInstanceState);

    /**
     * Runs in onCreate, before the view exists.
     */
    public void initArguments() {
    }

    /**
     * Runs right after initView.
     */
    public void initData(@Nullable Bundle savedInstanceState) {
    }
}
