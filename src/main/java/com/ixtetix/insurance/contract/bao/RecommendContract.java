/*
 * Declares the recommendation list contract: the model fetches BaoItemBean pages as an Observable
 * and also hands back tags, the view shows tags, recommendations or an empty state, and the
 * presenter loads, pages and handles clicks on a RecommendBean.
 */
package com.ixtetix.insurance.contract.bao;

import com.ixtetix.insurance.model.bean.BaoItemBean;
import com.ixtetix.sdk.base.BaseListView;
import com.ixtetix.sdk.base.BaseModel;
import com.ixtetix.sdk.base.BasePresenter;
import com.ixtetix.sdk.helper.base.APIResult;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 保险文章推荐列表
 */
public interface RecommendContract {
    interface RecommendModel extends BaseModel {
        Observable<APIResult<BaoItemBean>> fetchRecommend(Map<String, String> params);
        /**
         * Unlike fetchRecommend this returns its result directly, without a subscription.
         */
        String[] getTags();
    }

    interface RecommendView extends BaseListView {
        void showTags(String[] tags);
        void showRecommend(BaoItemBean beans);
        void showEmpty();
    }

    abstract class RecommendPresenter extends BasePresenter<RecommendModel, RecommendView> {

        public abstract void loadRecommend();
        public abstract void loadRecommendPage(Map<String, String>params);
        public abstract void onRecommendClick(BaoItemBean.RecommendBean bean);
    }
}
