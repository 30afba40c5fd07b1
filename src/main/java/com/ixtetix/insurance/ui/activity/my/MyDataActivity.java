/*
 * Profile screen: it fills the name and phone fields from values stored in SPUtils under
 * ParamKeys. On save it sends the edited name and the stored user id to the presenter through
 * submit. The presenter reports back through the SettingsView callbacks: onSubmitSuccess stores
 * the submitted name, posts a UserInfoEvent with that name and the stored mobile number, and
 * closes the screen. Leaving with back also posts a UserInfoEvent, but builds it from the stored
 * values, so listeners get the last saved name rather than unsaved edits.
 */
package com.ixtetix.insurance.ui.activity.my;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.ixtetix.insurance.R;
import com.ixtetix.insurance.constant.ParamKeys;
import com.ixtetix.insurance.contract.account.SettingsContract;
import com.ixtetix.insurance.model.event.UserInfoEvent;
import com.ixtetix.insurance.presenter.account.NamePresenter;
import com.ixtetix.sdk.base.activity.BaseMVPCompatActivity;
import com.ixtetix.sdk.base.BasePresenter;
import com.ixtetix.sdk.utils.AnalyticsUtils;
import com.ixtetix.sdk.utils.EventIdUtils;
import com.ixtetix.sdk.utils.ToastUtils2;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.TreeMap;

/**
 * 我的 - 个人资料
 */

public class MyDataActivity extends BaseMVPCompatActivity<SettingsContract.SettingsPresenter, SettingsContract.SettingsModel> implements SettingsContract.SettingsView {

    @BindView(R.id.toolbar)
    Toolbar    toolbar;
    @BindView(R.id.app_bar)         AppBarLayout      appBar;
    @BindView(R.id.edit_name)       TextInputEditText editName;
    @BindView(R.id.edit_city)       TextInputEditText editCity;
    @BindView(R.id.edit_phone)      TextInputEditText editPhone;
    @BindView(R.id.btn_my_data_save)
    Button                            btnMyDataSave;
    /**
     * Holds the name read when save was tapped, so onSubmitSuccess stores and broadcasts what was
     * submitted even if the field changes while the request runs.
     */
    private String userName;// 姓名


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_data;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitleBar(toolbar, "资料");
        // setStatusBarColor exists only from API 21, and the color is drawn only when the window
        // has FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so the flag is added before the color is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.md_blue_700));
        }
        // Prefills the stored nickname and puts the cursor after its last character. The phone
        // field is filled, but its cursor is left alone, and the city field always shows the same
        // fixed text.
        editName.setText(SPUtils.getInstance().getString(ParamKeys.nicknameKey));
        editName.setSelection(editName.getText().toString().length());
        editPhone.setText(SPUtils.getInstance().getString(ParamKeys.mobileKey));
        editCity.setText("北京");
        editCity.setSelection(editCity.getText().toString().length());

    }

    @Override
    protected void readArguments() {
        super.readArguments();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @NonNull
    @Override
    public BasePresenter initPresenter() {
        return NamePresenter.newInstance();
    }

    @OnClick(R.id.btn_my_data_save)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_name:
                AnalyticsUtils.onEvent(context, EventIdUtils.getEventId("31"));

                break;
            case R.id.btn_my_data_save:
                // The name is read once and kept in userName before the request goes out. The
                // TreeMap keeps the two parameters ordered by key, and the user id comes from
                // storage rather than from the screen.
                AnalyticsUtils.onEvent(context, EventIdUtils.getEventId("33"));
                userName = editName.getText().toString();
                Map<String, String> paramsMap = new TreeMap<>();
                paramsMap.put(ParamKeys.nicknameKey, userName);
                paramsMap.put(ParamKeys.userIdKey, SPUtils.getInstance().getString(ParamKeys.userIdKey));
                presenter.submit(paramsMap);
                break;
        }
    }


    @Override
    public void showNetworkError() {
        ToastUtils2.showToast("网络连接错误");
    }

    @Override
    public void onSubmitSuccess() {
        // Storage is updated before the event is posted, so anything that reads SPUtils while
        // handling the event sees the new name; finish then closes the screen.
        SPUtils.getInstance().put(ParamKeys.nicknameKey, userName);
        EventBus.getDefault().post(new UserInfoEvent(userName, SPUtils.getInstance().getString(ParamKeys.mobileKey)));
        finish();
    }

    @Override
    public void onSubmitFailed() {
        // The presenter has shown why; the stored name stays and the screen stays open.
    }

    @Override
    public void onBackPressedSupport() {
        // The event is posted after the base back handling and uses stored values, so a name that
        // was edited but not saved is not reported.
        super.onBackPressedSupport();
        EventBus.getDefault().post(new UserInfoEvent(SPUtils.getInstance().getString(ParamKeys.nicknameKey), SPUtils.getInstance().getString(ParamKeys.mobileKey)));
    }
}
