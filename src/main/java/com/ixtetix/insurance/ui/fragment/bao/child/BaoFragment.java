/*
 * Shows a horizontal strip of recommended items above a tab bar whose pages are child fragments,
 * and writes a short code through FileUtils.writeCache when a tab or item is picked. onAttach
 * creates the page list, initView installs an empty adapter, and lazy initialisation asks the
 * presenter for a list page and for recommendations. The view callbacks then build the UI:
 * showTags creates one tab and one page per tag, and showRecommend fills the strip once. The
 * request parameters live in a static map, so every instance of this fragment shares them.
 */
package com.ixtetix.insurance.ui.fragment.bao.child;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.ixtetix.insurance.MyApplication;
import com.ixtetix.insurance.R;
import com.ixtetix.insurance.constant.ParamKeys;
import com.ixtetix.insurance.contract.bao.RecommendContract;
import com.ixtetix.insurance.model.bean.BaoItemBean;
import com.ixtetix.insurance.model.bean.ItemBao;
import com.ixtetix.insurance.presenter.bao.BaoItemPresenter;
import com.ixtetix.insurance.ui.adapter.BaoAdapter;
import com.ixtetix.sdk.adapter.FragmentAdapter;
import com.ixtetix.sdk.base.BasePresenter;
import com.ixtetix.sdk.base.fragment.BaseRecycleFragment;
import com.ixtetix.sdk.utils.CommonUtils;
import com.ixtetix.sdk.utils.FileUtils;
import com.ixtetix.sdk.utils.LogUtils;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BaoFragment extends BaseRecycleFragment<RecommendContract.RecommendPresenter, RecommendContract.RecommendModel> implements RecommendContract.RecommendView {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.bao_tabs)
    TabLayout tlTabs;
    @BindView(R.id.bao_viewpager)
    ViewPager vpFragment;
    @BindView(R.id.rv_bao_main)
    RecyclerView rvBaoMain;
    @BindView(R.id.v_network_error)
    View vNetworkError;
    @BindView(R.id.v_loading)
    View loadingView;

    /**
     * Pages for the ViewPager, one per tag added in showTags; created fresh in onAttach, so it is
     * empty before tags arrive.
     */
    private List<Fragment> fragments;
    private BaoAdapter adapter;
    List<ItemBao> baoItems = new ArrayList<>();
    BaoItemBean baoItemBean = new BaoItemBean();

    public static BaoFragment newInstance() {
        Bundle args = new Bundle();
        BaoFragment fragment = new BaoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return BaoItemPresenter.newInstance();
    }

    /**
     * Runs on first visibility; the list request and the recommendation request are sent in this
     * order, and their answers come back through showTags and showRecommend.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        requestBaoList();
        presenter.loadRecommend();
    }

    @Override
    public void showEmpty() {
    }

    /**
     * Sends the list request again with the same three parameters.
     */
    @Override
    protected void lazyLoad(View view) {
        requestBaoList();
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bao;
    }

    /**
     * The strip starts with an empty adapter so that showRecommend sees no data the first time and
     * swaps in a filled one.
     */
    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        adapter = new BaoAdapter(R.layout.item_bao_main);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvBaoMain.setLayoutManager(layoutManager);
        rvBaoMain.setAdapter(adapter);
    }


    /**
     * Tag i gets a tab plus a page: index 1 uses BaoCustomTestFragment and every other index uses
     * BaoCustomFragment, so three tags give custom, test, custom.
     */
    @Override
    public void showTags(String[] tags) {

        Logger.e(Arrays.toString(tags));
        for (int i = 0; i < tags.length; i++) {
            tlTabs.addTab(tlTabs.newTab().setText(tags[i]));

            switch (i) {
                case 0:
                    fragments.add(BaoCustomFragment.newInstance("小白助手"));
                    break;
                case 1:
                    fragments.add(BaoCustomTestFragment.newInstance("产品评测"));
                    break;
                default:
                    fragments.add(BaoCustomFragment.newInstance("小白助手"));
                    break;
            }
        }

        vpFragment.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments));
        vpFragment.setCurrentItem(0);
        // setupWithViewPager removes the tabs added above and rebuilds them from the pager
        // adapter, which is why margins and texts are applied after this call.
        tlTabs.setupWithViewPager(vpFragment);
        tlTabs.setSmoothScrollingEnabled(true);

        tlTabs.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_DEFAULT);
        // Puts 60 dp on each side of every rebuilt tab view.
        setTabMargins(context, tlTabs, 60, 60);


        // Puts the tag texts back onto the rebuilt tabs, which now carry whatever titles the pager
        // adapter gives.
        for (int i = 0; i < tags.length; i++) {
            tlTabs.getTabAt(i).setText(tags[i]);
        }

        tlTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // A tab whose text equals the first page's label writes code "12"; every other tab
                // writes "13".
                if (tab.getText().toString().equals("小白助手")) {
                    FileUtils.writeCache(mActivity,CommonUtils.buildRequestBody("12"));
                } else {
                    FileUtils.writeCache(mActivity,CommonUtils.buildRequestBody("13"));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Only the first delivery builds the strip; later calls are ignored once the adapter holds
     * items, though an empty list leaves it open for the next call.
     */
    @Override
    public void showRecommend(BaoItemBean data) {
        if (adapter.getData().size() == 0){
            setupRecommendAdapter(data.getRecommend());
        }
    }

    /**
     * Replaces the field adapter with one holding data and a click listener, then swaps it into
     * the recycler view.
     */
    private void setupRecommendAdapter(List<BaoItemBean.RecommendBean> data) {
        adapter = new BaoAdapter(R.layout.item_bao_main, data);
        adapter.setOnBaoItemClickListener(new BaoAdapter.OnBaoItemClickListener() {

            // Kept on the listener between clicks; positions 0 to 2 map to "09", "10" and "11",
            // and any later position reuses the previous value, which is null before the first
            // such click.
            String articleCode;

            @Override
            public void onItemClick(View view, BaoItemBean.RecommendBean recommendBean,int i) {
                // The presenter is told first, then the position is logged and the code written.
                presenter.onRecommendClick(recommendBean);

                LogUtils.error(i + "推荐文章编号");
                if (i == 0) {
                    articleCode = "09";
                } else if (i == 1) {
                    articleCode = "10";
                }else if (i == 2) {
                    articleCode = "11";
                }
                FileUtils.writeCache(mActivity, CommonUtils.buildRequestBody(articleCode));
            }
        });

        rvBaoMain.setAdapter(adapter);
    }


    /**
     * Static TreeMap, so its keys stay in sorted order and one map serves all instances.
     */
    private static Map<String, String> requestParams = new TreeMap<>();

    /**
     * Each call overwrites the token, type and page keys, so repeated calls replace these three
     * values rather than adding entries; the token comes from SPUtils storage.
     */
    public void requestBaoList() {

        requestParams.put(ParamKeys.accessTokenKey, SPUtils.getInstance().getString(ParamKeys.accessTokenKey));
        requestParams.put("type", "1");
        requestParams.put("page", "1");

        presenter.loadRecommendPage(requestParams);
    }


    /**
     * Recreating the list here means a reattached fragment starts without the pages of the
     * previous attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fragments = new ArrayList<>();
    }

    /**
     * Reads the private slidingTabIndicator field of TabLayout by reflection to reach the strip
     * holding the tab views; it depends on that field name existing in the TabLayout in use.
     */
    public void setTabMargins(Context context, TabLayout tabs, int marginLeft, int marginRight) {


        Class<?> clazz = tabs.getClass();
        Field field = null;
        try {
            field = clazz.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        field.setAccessible(true);

        LinearLayout linearTab = null;
        try {
            linearTab = (LinearLayout) field.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to pixels with the app's screen density: at a density of 3.0, 60 dp becomes
        // 180 px, and the int cast drops any fraction.
        int leftPx = (int) (MyApplication.screenDensity * marginLeft);
        int rightPx = (int) (MyApplication.screenDensity * marginRight);

        for (int i = 0; i < linearTab.getChildCount(); i++) {
            View child = linearTab.getChildAt(i);
            // Removes the tab view's own padding so only the margins set below space the tabs.
            child.setPadding(0, 0, 0, 0);

            // each tab takes an equal share of the strip's width
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
            params.leftMargin = leftPx;
            params.rightMargin = rightPx;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
