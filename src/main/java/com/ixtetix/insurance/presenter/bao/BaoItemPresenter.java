/*
 * Drives a recommendation list in three steps. loadRecommend shows the model's tags synchronously.
 * loadRecommendPage fetches a page of recommendations through BaoItemTabModel and shows either the
 * page or an empty state. onRecommendClick turns a tapped entry into an ItemBao that opens
 * BaoDetailActivity. The item is passed to that screen as a Serializable under AppConstants.argId,
 * with its title under argTitle. loadRecommend and loadRecommendPage return early when the view or
 * the model is missing.
 */
package com.ixtetix.insurance.presenter.bao;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.ixtetix.insurance.constant.AppConstants;
import com.ixtetix.insurance.contract.bao.RecommendContract;
import com.ixtetix.insurance.model.item.BaoItemTabModel;
import com.ixtetix.insurance.model.bean.BaoItemBean;
import com.ixtetix.insurance.model.bean.ItemBao;
import com.ixtetix.insurance.ui.activity.bao.BaoDetailActivity;
import com.ixtetix.sdk.helper.base.APIResult;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class BaoItemPresenter extends RecommendContract.RecommendPresenter {

    @Override
    public RecommendContract.RecommendModel getModel() {
        return BaoItemTabModel.newInstance();
    }

    @NonNull
    public static BaoItemPresenter newInstance() {
        return new BaoItemPresenter();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadRecommend() {

        if (mView == null || mModel == null) {
            return;
        }

        // Tags come straight from the model with no request, so this can run before any page is
        // loaded.
        mView.showTags(mModel.getTags());
    }

    @Override
    public void loadRecommendPage(Map<String, String> params) {

        if (mModel == null || mView == null) {
            return;
        }
        mRxManager.register(mModel.fetchRecommend(params).subscribe(new Consumer<APIResult<BaoItemBean>>() {
            @Override
            public void accept(APIResult<BaoItemBean> value) throws Exception {

                if (mView == null) {
                    return;
                }
                mView.showRecommend(value.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                if (mView == null) {
                    return;
                }

                // The message is shown only while the view reports itself active, but the empty
                // state is shown either way.
                if (mView.isActive()) {
                    mView.showMessage("Network error.");
                }

                mView.showEmpty();
            }
        }));


    }

    @Override
    public void onRecommendClick(BaoItemBean.RecommendBean bean) {

        ItemBao item = new ItemBao();
        item.setContent(bean.getContent());
        item.setId(bean.getId());
        item.setImage(bean.getImage());
        item.setRelease_time(bean.getRelease_time());
        item.setTitle(bean.getTitle());
        item.setShare(bean.getShare());
        item.setUrl(bean.getUrl());
        // The type is fixed to "url" and bao_type to 1 for every clicked recommendation; only the
        // fields set above are taken from the bean.
        item.setType("url");
        item.setBao_type(1);

        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstants.argId, item);
        bundle.putString(AppConstants.argTitle, item.getTitle());
        mView.startActivity(BaoDetailActivity.class, bundle);
    }

}
