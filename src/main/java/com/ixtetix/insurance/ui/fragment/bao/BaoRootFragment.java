/*
 * Container fragment whose layout hosts a BaoFragment child in fl_container; newInstance builds it
 * with an empty argument bundle.
 */
package com.ixtetix.insurance.ui.fragment.bao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixtetix.insurance.R;
import com.ixtetix.insurance.ui.fragment.bao.child.BaoFragment;
import com.ixtetix.sdk.base.fragment.BaseCompatFragment;

public class BaoRootFragment extends BaseCompatFragment {

    public static BaoRootFragment newInstance() {
        Bundle args = new Bundle();

        BaoRootFragment fragment = new BaoRootFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_root;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Loads BaoFragment only when no child of that class is found, so running initView again
        // with the child still attached does not stack a second one.
        if (findChildFragment(BaoFragment.class) == null) loadRootFragment(R.id.fl_container, BaoFragment.newInstance());
    }


}
