/*
 * Shows a paged, pull-to-refresh list of ItemBao records through an ItemFeedContract presenter,
 * which reports results, errors and empty pages back through the ItemFeedView methods. First pages
 * are requested from initData, lazyLoad and swipe refresh, and later pages from the adapter's
 * load-more callback. All results go to showItems, which also settles the load-more footer from
 * the page size.
 */
package com.ixtetix.insurance.ui.fragment.bao.child;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixtetix.insurance.R;
import com.ixtetix.insurance.contract.bao.ItemFeedContract;
import com.ixtetix.insurance.model.bean.ItemBao;
import com.ixtetix.insurance.presenter.bao.ItemFeedPresenterImpl;
import com.ixtetix.insurance.ui.adapter.BaoCustomTestAdapter;
import com.ixtetix.sdk.base.BasePresenter;
import com.ixtetix.sdk.base.fragment.BaseRecycleFragment;
import com.ixtetix.sdk.utils.CommonUtils;
import com.ixtetix.sdk.utils.FileUtils;

import java.util.List;

/**
 * 产品评测的列表
 */
public class BaoCustomTestFragment extends BaseRecycleFragment<ItemFeedContract.ItemFeedPresenter, ItemFeedContract.ItemFeedModel>
        implements BaseQuickAdapter.RequestLoadMoreListener, ItemFeedContract.ItemFeedView {
    /**
     * Key shared by newInstance and initArguments for the tag string.
     */
    private static String TAGS_ARG = "bao_tags";
    LinearLayoutManager layoutManager;
    /**
     * Raised by the swipe listener before requesting and cleared in showItems, so the refreshed
     * page replaces the rows.
     */
    boolean refreshing = false;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_bao_custom)
    RecyclerView rvBaoCustom;
    private BaoCustomTestAdapter adapter;
    /**
     * Returned by getChannelName unless initArguments replaces it with the tag passed to
     * newInstance, null included.
     */
    private String title = "产品评测";

    public static BaoCustomTestFragment newInstance(String tags) {
        Bundle args = new Bundle();
        args.putString(TAGS_ARG, tags);
        BaoCustomTestFragment fragment = new BaoCustomTestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter.loadFirstPage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bao_custom;
    }

    @Override
    public void initArguments() {
        super.initArguments();
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(TAGS_ARG);
        }
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        setupRefreshListener();
        // An empty placeholder without listeners; because it has no rows, the first showItems
        // builds the real adapter in setupAdapter.
        adapter = new BaoCustomTestAdapter(null);
        layoutManager = new LinearLayoutManager(context);
        rvBaoCustom.setLayoutManager(layoutManager);
        rvBaoCustom.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        rvBaoCustom.setAdapter(adapter);
    }

    @Override
    public BasePresenter createPresenter() {
        return ItemFeedPresenterImpl.newInstance();
    }


    public void requestData() {
        presenter.loadFirstPage();
    }

    @Override
    public void showItems(List<ItemBao> items) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A null list counts as size 0 for the footer decision at the end.
        int size = items == null ? 0 : items.size();

        // Three cases: a refresh reply replaces the rows, a reply while the adapter is empty
        // builds a new adapter, and anything else is appended.
        if (refreshing) {
            adapter.setNewData(items);
            refreshing = false;
        } else if (adapter.getData().size() == 0) {//首次加载完成

            setupAdapter(items);

        } else {
            //加载剩余数据
            adapter.notifyDataSetChanged();
            adapter.addData(items);
        }
        // refreshing is always false by now, since the first branch clears it, so an empty page
        // calls loadMoreEnd(false). A page of 10 items calls loadMoreComplete instead, leaving
        // load-more armed for the next scroll.
        if (size == 0) {
            adapter.loadMoreEnd(refreshing);
        } else {
            adapter.loadMoreComplete();
        }

    }

    private void setupRefreshListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                requestData();
            }
        });
    }

    @Override
    public void setPage(int page) {
        adapter.notifyItemChanged(page);

    }

    @Override
    public void hideLoading() {
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void showFeedLoadError() {
        adapter.loadMoreFail();
    }

    @Override
    public void showEmpty() {
        adapter.loadMoreEnd(true);
    }

    @Override
    public String getChannelName() {
        return title;
    }


    @Override
    protected void lazyLoad(View view) {
        presenter.loadFirstPage();
    }

    @Override
    protected void onRefresh() {
        adapter.setEmptyView(loadingView);
    }

    @Override
    public void onLoadMoreRequested() {
        // Completes the current load-more state, then requests the next page; its rows come back
        // through showItems.
        adapter.loadMoreComplete();
        presenter.loadNextPage();
    }

    private void setupAdapter(List<ItemBao> items) {

        // After this the field refers to the new adapter, so later footer and empty-view calls
        // reach it instead of the initView placeholder.
        adapter = new BaoCustomTestAdapter(items);
        adapter.setOnLoadMoreListener(this, rvBaoCustom);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // adapter here is the callback's own parameter; the clicked item is passed with
                // its position to the presenter.
                presenter.onItemClick(position, (ItemBao) adapter.getItem(position));

                // Type-1 items cache a request body built from one code, and all other types from
                // a different code.
                if (((ItemBao) adapter.getItem(position)).getBao_type() == 1) {
                    FileUtils.writeCache(mActivity, CommonUtils.buildRequestBody("14"));
                } else {
                    FileUtils.writeCache(mActivity, CommonUtils.buildRequestBody("15"));

                }
            }
        });
        rvBaoCustom.setAdapter(adapter);

    }


}
