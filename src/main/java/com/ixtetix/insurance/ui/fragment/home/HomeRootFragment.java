/*
 * Hosts the home page: a container fragment whose layout holds fl_container, into which it loads
 * HomeFragment as the root child.
 */
package com.ixtetix.insurance.ui.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixtetix.insurance.R;
import com.ixtetix.insurance.ui.fragment.home.child.HomeFragment;
import com.ixtetix.sdk.base.fragment.BaseCompatFragment;

public class HomeRootFragment extends BaseCompatFragment {

    public static HomeRootFragment newInstance() {
        Bundle args = new Bundle();
        HomeRootFragment fragment = new HomeRootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_root;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {

        // The child lookup stops a second HomeFragment being stacked when the view is rebuilt
        // while the earlier child still exists, such as after restoring state.
        if (findChildFragment(HomeFragment.class) == null)
            loadRootFragment(R.id.fl_container,HomeFragment.newInstance());
    }
}
