package com.ixtetix.sdk.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ixtetix.sdk.utils.analytics.UmengAnalytics;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Sets the layout, binds its views, then runs initData and initView; unbinds on destroy.
 */
public abstract class BaseCompatActivity extends SupportActivity {
    protected Context context;
    private Unbinder unbinder;
    private boolean transitionAnimation = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout so initData and initView can use it.
        context = this;
        setContentView(getLayoutId());
        // Binds after setContentView; earlier there are no views to find.
        unbinder = ButterKnife.bind(this);
        // initData runs before initView here; the fragment base runs them the other way round.
        initData();
        initView(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics resumes after super and pauses before it, so it brackets the visible time.
        UmengAnalytics.onResume(this);
    }

    @Override
    protected void onPause() {
        UmengAnalytics.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Views unbind before super tears the activity down.
        unbinder.unbind();
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Runs before initView; subclasses load or register what the views need here.
     */
    protected void initData() {
    }

    /**
     * Whether finish plays the window's closing animation.
     */
    protected void setTransitionAnimation(boolean animate) {
        transitionAnimation = animate;
    }

    @Override
    public void finish() {
        // overridePendingTransition takes effect only right after finish; (0, 0) turns the closing
        // animation off.
        super.finish();
        if (!transitionAnimation) {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Makes the toolbar the action bar with the given title and a back arrow that acts as back.
     */
    protected void initTitleBar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // Right after setSupportActionBar the action bar is this toolbar, so it is not null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow goes through onBackPressedSupport, so it acts the same as the back
                // key.
                onBackPressedSupport();
            }
        });
    }
}
