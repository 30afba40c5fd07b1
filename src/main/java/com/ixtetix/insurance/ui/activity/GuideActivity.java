/*
 * Shows the first-run guide: a ViewPager of three full-screen images, with a start button that
 * opens MainActivity and finishes this screen. onCreate sets up the window, wires the button, asks
 * for runtime permissions and then builds the pages. The activity listens to its own pager and
 * shows the button only on the last page.
 */
package com.ixtetix.insurance.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.ixtetix.insurance.R;
import com.ixtetix.insurance.ui.adapter.ViewPageAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener{

    private ViewPager viewPager;

    private List<View> pageViews;

    private int[] guideImages;

    private boolean scrolledToEnd;
    private boolean pendingFlag;
    private int pageLimit = 2;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, since it cannot be changed
        // once content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);

        // Lets the pager draw under a transparent status bar on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        startButton = findViewById(R.id.guide_ib_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing removes the guide from the back stack, so back from the main screen
                // does not return here.
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                finish();
            }
        });
        // Permission results only produce a toast; the guide is built whatever the answer.
        requestPermissions();
        initViews();
    }

    private void initViews() {

        viewPager = findViewById(R.id.guide_vp);

        // Page order follows this array, so welcome_02 is the first page shown.
        guideImages = new int[]{R.mipmap.welcome_02, R.mipmap.welcome_01,  R.mipmap.welcome_03};

        pageViews = new ArrayList<>();
        // One layout params object, filling the parent both ways, is shared by every page.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < guideImages.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(mParams);
            imageView.setBackgroundResource(guideImages[i]);
            pageViews.add(imageView);
        }
        // ViewPageAdapter receives the list of page views, one per image.
        viewPager.setAdapter(new ViewPageAdapter(pageViews));
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Assigned in onCreate before the page listener is attached, so onPageSelected can use it.
     */
    private ImageButton startButton;
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void onPageSelected(int position) {
        //如果是最后一张
        if (position == guideImages.length - 1) {
            // With three images, position 2 shows the button and positions 0 and 1 hide it.
            startButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.GONE);
        }
    }

    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                scrolledToEnd = true;
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                scrolledToEnd = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                scrolledToEnd = true;
                break;
        }
    }

    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one Boolean, true only if all four permissions were granted; any
        // refusal brings the toast.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            ToastUtils.showLong(R.string.app_not_mission);
                        }

                    }
                });
    }
}
