/*
 * Gives abstract web-page presenters shared handling of long presses, image saving and URL
 * loading. openUrl downloads the image at a URL as a bitmap with Glide and saves it to the gallery
 * through FileUtils, then tells the view which outcome occurred. loadUrl shows the URL as the
 * title. Both methods first close the view when it reports that it can go back.
 */
package com.ixtetix.insurance.presenter.image;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixtetix.insurance.contract.web.WebContract;
import com.ixtetix.sdk.utils.FileUtils;

public abstract class ImagePresenter<M extends WebContract.WebPageModel, V extends WebContract.WebPageView>
        extends WebContract.WebPagePresenter<M, V>{

    @Override
    public void onLongPress(WebView.HitTestResult result) {
        // A null hit result is ignored before its type is read.
        if (result == null){
            return;
        }

        // Only image hits react, by hiding the view's loading state; every other hit type is a
        // no-op.
        switch (result.getType()) {
            case WebView.HitTestResult.IMAGE_TYPE:
                if (mView!=null) {
                    mView.hideLoading();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void openUrl(final FragmentActivity activity, final String url) {

        if (mView.canGoBack()) {
            mView.close();
        }

        //下载图片并保存
        Glide.with(activity).load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Saving starts only once Glide delivers the decoded bitmap, and the URL
                        // is passed along with it to FileUtils.
                        FileUtils.saveBitmapToGallery(activity, url, resource, new FileUtils.FileCallback() {
                            @Override
                            public void onSuccess() {
                                // Both save callbacks recheck mView because saving can finish
                                // after the view is gone.
                                if (mView != null) {
                                    mView.showMessage("图片保存成功");
                                }
                            }

                            @Override
                            public void onFailure() {
                                if (mView != null) {
                                    mView.showMessage("图片保存失败");
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void loadUrl(String url) {

        if (mView == null ) {
            return;
        }

        if (mView.canGoBack()) {
            mView.close();
        }

        // The URL string itself is what the view shows as its title.
        mView.showTitle(url);

    }
}
