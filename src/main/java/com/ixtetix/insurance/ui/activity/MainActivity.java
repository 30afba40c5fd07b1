/*
 * Hosts the three main tabs as fragments switched by a bottom navigation bar. initView registers
 * for EventBus events, creates or restores the root fragments and wires the bar, and each tab
 * change also writes a cache entry built from a per-tab code. It listens on RxBus and EventBus and
 * unregisters from both in onDestroy; a NameHolder event switches back to the home tab. Back
 * either pops a fragment or needs two presses within two seconds to exit.
 */
package com.ixtetix.insurance.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomNavigationView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.ixtetix.insurance.R;
import com.ixtetix.insurance.constant.ParamKeys;
import com.ixtetix.insurance.model.event.NameHolder;
import com.ixtetix.insurance.ui.fragment.bao.BaoRootFragment;
import com.ixtetix.insurance.ui.fragment.home.HomeRootFragment;
import com.ixtetix.insurance.ui.fragment.my.MyRootFragment;
import com.ixtetix.sdk.base.activity.BaseCompatActivity;
import com.ixtetix.sdk.rxbus.RxBus;
import com.ixtetix.sdk.utils.CommonUtils;
import com.ixtetix.sdk.utils.FileUtils;
import com.ixtetix.sdk.utils.LogUtils;
import com.ixtetix.sdk.utils.ToastUtils2;
import com.ixtetix.sdk.widgets.bottomNavigation.BottomNavigationViewEx;
import com.ixtetix.sdk.widgets.bottomNavigation.BottomNavigationViewHelper;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseCompatActivity {

    /**
     * Indices into fragments and into the navigation menu; the TAB_INDEX_2 slot is never filled
     * here and stays null.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_BAO = 1;
    public static final int TAB_INDEX_2 = 2;
    public static final int TAB_MY = 3;
    /**
     * Maximum gap in milliseconds between two back presses that exit.
     */
    private static final long BACK_PRESS_INTERVAL = 2000;
    private SupportFragment[] fragments = new SupportFragment[4];
    /**
     * Starts at zero, so the first back press at the root level shows the hint instead of exiting.
     */
    private long lastBackPressTime = 0L;
    @BindView(R.id.navigation)
    BottomNavigationViewEx navigation;
    @BindView(R.id.container)
    ConstraintLayout container;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectHomeTab(NameHolder holder) {
        // Selecting the home menu item fires the listener below, which shows the home fragment
        // just as a user tap would.
        navigation.setSelectedItemId(navigation.getMenu().getItem(TAB_HOME).getItemId());
    }

    @Override
    protected void initData() {
        super.initData();
        RxBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initFragments(savedInstanceState);
        initBottomNavigation();
        // Only logs whether an access token is stored, never the token itself.
        String accessToken = SPUtils.getInstance().getString(ParamKeys.accessTokenKey);
        LogUtils.debug("ACCESS_TOKEN" + (TextUtils.isEmpty(accessToken) ? " empty" : " present"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    private void initFragments(Bundle savedInstanceState) {
            // On a fresh start the root fragments are created and loaded; after recreation the
            // fragment manager restores them, so they are looked up by class instead of being
            // added twice.
            if (savedInstanceState == null) {
                fragments[TAB_HOME] = HomeRootFragment.newInstance();
                fragments[TAB_BAO] = BaoRootFragment.newInstance();
                fragments[TAB_MY] =  MyRootFragment.newInstance();
                // Index 0 makes the home fragment the one shown; the other two are added hidden.
                loadMultipleRootFragment(R.id.fl_container,0,fragments[TAB_HOME],fragments[TAB_BAO],fragments[TAB_MY]);
            } else {
                fragments[TAB_HOME] = findFragment(HomeRootFragment.class);
                fragments[TAB_BAO] = findFragment(BaoRootFragment.class);
                fragments[TAB_MY] = findFragment(MyRootFragment.class);
            }
    }

    private void initBottomNavigation() {
        BottomNavigationViewHelper.disableShiftMode(navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        showHideFragment(fragments[TAB_HOME]);
                        // Each tab passes its own code (04, 05 or 06) to buildRequestBody and
                        // writes the result with FileUtils.writeCache.
                        FileUtils.writeCache(context,CommonUtils.buildRequestBody("04"));
                        return true;
                    case R.id.navigation_bao:
                        showHideFragment(fragments[TAB_BAO]);
                     FileUtils.writeCache(context,CommonUtils.buildRequestBody("05"));
                        return true;
                    case R.id.navigation_my:
                        showHideFragment(fragments[TAB_MY]);
                        FileUtils.writeCache(context,CommonUtils.buildRequestBody("06"));
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // 在主页BACK键处理逻辑: 双击退出
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // Fragments beyond the root are popped one at a time before the exit logic applies.
            pop();
        } else {
            // Example: a press at 10000 ms records the time and shows the hint; one at 11500 ms is
            // 1500 ms later, under 2000, so the activity finishes.
            if (System.currentTimeMillis() - lastBackPressTime < BACK_PRESS_INTERVAL) {
                setTransitionAnimation(false);
                finish();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils2.showToastResource(R.string.press_again);
            }
        }
    }
}
