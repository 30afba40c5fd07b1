package com.ixtetix.sdk.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtetix.sdk.base.BaseModel;
import com.ixtetix.sdk.base.BasePresenter;

/**
 * A list fragment with a loading view and an empty view for its adapter. The loading view is put
 * up first (onRefresh); tapping the empty view shows it again and loads anew (lazyLoad).
 */
public abstract class BaseRecycleFragment<P extends BasePresenter, M extends BaseModel> extends BaseMVPCompatFragment<P, M> {
    protected View emptyView;
    protected View loadingView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built from the attaching context, so each attach makes new views.
        loadingView = new ProgressBar(context);
        TextView empty = new TextView(context);
        empty.setGravity(Gravity.CENTER);
        empty.setText("暂无数据，点击重试");
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading view comes back before the reload starts.
                onRefresh();
                lazyLoad(getView());
            }
        });
        emptyView = empty;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Runs after the base setup, so the first load starts with the loading view.
        onRefresh();
    }

    /**
     * False while the fragment is hidden or not added.
     */
    public boolean isActive() {
        return isVisible();
    }

    protected abstract void lazyLoad(View view);

    protected abstract void onRefresh();
}
