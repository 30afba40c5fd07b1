package com.ixtetix.insurance.presenter.image;

import android.support.annotation.NonNull;

import com.ixtetix.insurance.contract.web.WebTitleContract;
import com.ixtetix.insurance.model.detail.BaoSupportModel;

public class ImageSavePresenter extends WebTitleContract.WebTitlePresenter{

    @NonNull
    public static ImageSavePresenter newInstance() {
        return new ImageSavePresenter();
    }

    @Override
    public WebTitleContract.WebTitleModel getModel() {
        return BaoSupportModel.newInstance();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadTitle(String url) {

        if (mView == null) {
            return;
        }

        // If showing the page throws, the loading view is shown and the error is printed rather
        // than rethrown.
        try {
            mView.showPageTitle(url);
        }catch (Exception e){
            mView.showLoading();
            e.printStackTrace();
        }

    }
}
