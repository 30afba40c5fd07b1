/*
 * Shows the splash screen: a full-bleed background image and a two-second countdown, after which
 * it opens either the guide or the main screen. initView starts the image load and countdown
 * unless the activity was merely brought back to the front. The jumped flag is shared between the
 * countdown and user actions: tapping the fl_la view or pressing back sets it, so the countdown's
 * completion does not start a second navigation. navigateNext picks the target from a stored
 * first-run value.
 */
package com.ixtetix.insurance.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.ixtetix.insurance.R;
import com.ixtetix.insurance.constant.AppConstants;
import com.ixtetix.sdk.base.activity.BaseCompatActivity;
import com.ixtetix.sdk.helper.RxHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

public class FlashActivity extends BaseCompatActivity {
    @BindView(R.id.iv_ad)
    ImageView ivAd;

    /**
     * Number of one-second ticks, and also the value the countdown display starts from.
     */
    private int countdownSeconds = 2;
    @BindView(R.id.gifImageView)
    GifImageView gifImageView;
    @BindView(R.id.ll_bottom)
    RelativeLayout llBottom;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.fl_la)
    LinearLayout flAd;

    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    /**
     * Set once the user leaves by tap or back; checked when the countdown completes.
     */
    private boolean jumped;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // From API 21 the layout extends under a transparent status bar so the image fills the
        // screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Started again while the task already exists: leave the splash at once
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        loadAdAndCountdown();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash;
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        // jumped is set before finishing so a still-running countdown will not open another
        // screen; the same true value is passed as the transition flag.
        jumped = true;
        setTransitionAnimation(jumped);
        finish();
    }

    @OnClick({R.id.fl_la})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_la:
                // Marks the jump first so the countdown's onComplete skips navigateNext and the
                // main screen is not opened twice.
                jumped = true;
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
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
                        loadAdAndCountdown();
                    }
                });
    }

    private void loadAdAndCountdown() {
        // The splash image comes from a bundled mipmap resource.
        Glide.with(this)
                .load(R.mipmap.flash_bg)
                .into(ivAd);

        // interval emits 0, 1, and so on one second apart; take stops after countdownSeconds ticks
        // and then completes.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(countdownSeconds)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // Turns the tick index into the seconds left: with countdownSeconds 2,
                        // tick 0 shows 2 and tick 1 shows 1, then the stream completes about two
                        // seconds after subscription.
                        return countdownSeconds - aLong;
                    }
                })
                .compose(RxHelper.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long value) {
                        showCountdown(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Navigate only if neither a tap nor a back press has already left the
                        // screen.
                        if (!jumped) {
                            navigateNext();
                        }
                    }

                    private void showCountdown(Long value) {
                        tvCountDown.setText(String.valueOf(value));

                    }
                });

    }

    private void navigateNext() {
        SharedPreferences shp = getSharedPreferences("is",MODE_PRIVATE);
        SharedPreferences.Editor editor = shp.edit();
        // A stored first-run value of "1" sends the user to the guide; any other value opens the
        // main screen.
        if(SPUtils.getInstance().getString(AppConstants.firstKey).equals("1")){
            startActivity(new Intent(this,GuideActivity.class));
            finish();
            // Records isfer as false in the "is" preferences file; commit writes synchronously on
            // this thread.
            editor.putBoolean("isfer",false);
            editor.commit();
        }else{
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
