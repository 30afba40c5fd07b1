/*
 * Shows a paged, pull-to-refresh list of ItemBao records, driven by an ItemContract presenter that
 * calls back into the ItemView methods here. First pages are requested from initData, lazyLoad and
 * swipe refresh, and later pages from the load-more callback. Every result lands in showItems,
 * which replaces, builds or appends depending on the shared refreshing flag and whether the
 * current adapter has rows.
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
import com.ixtetix.insurance.contract.bao.ItemContract;
import com.ixtetix.insurance.model.bean.ItemBao;
import com.ixtetix.insurance.presenter.bao.ItemPresenterImpl;
import com.ixtetix.insurance.ui.adapter.BaoCustomAdapter;
import com.ixtetix.sdk.base.BasePresenter;
import com.ixtetix.sdk.base.fragment.BaseRecycleFragment;
import com.ixtetix.sdk.utils.CommonUtils;
import com.ixtetix.sdk.utils.FileUtils;
import com.ixtetix.sdk.utils.LogUtils;

import java.util.List;

public class BaoCustomFragment
        extends BaseRecycleFragment<ItemContract.ItemPresenter, ItemContract.ItemModel>
        implements BaseQuickAdapter.RequestLoadMoreListener, ItemContract.ItemView {
    /**
     * Bundle key written by newInstance and read back in initArguments.
     */
    private static String TAGS_ARG = "bao_tags";
    LinearLayoutManager layoutManager;
    /**
     * Set by the swipe listener before it requests data and cleared by showItems, so the reply
     * replaces the list instead of being appended.
     */
    boolean refreshing = false;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_bao_custom)
    RecyclerView rvBaoCustom;
    private BaoCustomAdapter adapter;
    /**
     * Default returned by getChannelName; initArguments overwrites it with the stored tag, which
     * is null if newInstance was given null.
     */
    private String title = "小白助手";

    public static BaoCustomFragment newInstance(String tags) {
        Bundle args = new Bundle();
        args.putString(TAGS_ARG, tags);
        BaoCustomFragment fragment = new BaoCustomFragment();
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
        // Starts with no data so the first showItems takes the setupAdapter branch; this
        // placeholder has no click or load-more listeners.
        adapter = new BaoCustomAdapter(null);
        layoutManager = new LinearLayoutManager(context);
        rvBaoCustom.setLayoutManager(layoutManager);
        rvBaoCustom.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        rvBaoCustom.setAdapter(adapter);

    }

    @Override
    public BasePresenter createPresenter() {
        return ItemPresenterImpl.newInstance();
    }

    public void requestData() {
        presenter.loadFirstPage();
    }

    /**
     * Example: with 10 rows shown, a next page of 10 appends to give 20, and after a swipe refresh
     * the reply replaces them. An adapter with no rows, either on the first load or after a
     * refresh that returned nothing, is rebuilt by setupAdapter.
     */
    @Override
    public void showItems(List<ItemBao> items) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (refreshing) {
            adapter.setNewData(items);
            refreshing = false;
        } else if (adapter.getData().size() == 0) {
            setupAdapter(items);
        } else {
            adapter.addData(items);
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
    public void showLoadError() {
        adapter.loadMoreFail();
    }

    @Override
    public void showEmpty() {
        // Ends paging; the true argument hides the end-of-list footer.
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
        // Marks the current load-more as done before asking the presenter for the next page, whose
        // rows reach showItems and are appended.
        adapter.loadMoreComplete();
        presenter.loadNextPage();
    }

    private void setupAdapter(List<ItemBao> items) {

        // From here the field points at this adapter, so hideLoading, onRefresh and the load-more
        // calls act on it rather than on the placeholder from initView.
        adapter = new BaoCustomAdapter(items);
        adapter.setOnLoadMoreListener(this, rvBaoCustom);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The adapter parameter is the one that raised the click; the item is cast to
                // ItemBao for the presenter.
                presenter.onItemClick(position, (ItemBao) adapter.getItem(position));

                // Caches a request body built from one code for type-1 items and from another code
                // for every other type.
                if (((ItemBao) adapter.getItem(position)).getBao_type() == 1) {
                    FileUtils.writeCache(mActivity, CommonUtils.buildRequestBody("14"));
                } else {
                    FileUtils.writeCache(mActivity, CommonUtils.buildRequestBody("15"));

                }
            }
        });
        adapter.notifyDataSetChanged();
        rvBaoCustom.setAdapter(adapter);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            LogUtils.debug("切换了");
        }
        LogUtils.debug("切换了吧");
    }
}
