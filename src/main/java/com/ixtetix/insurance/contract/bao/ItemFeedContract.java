/*
 * Declares the contract for the article list that mixes in advert rows: the model returns
 * BaoItemBean pages, the view adds list, empty, feed-error and loading callbacks to BaseListView,
 * and ItemFeedPresenterImpl implements the presenter.
 */
package com.ixtetix.insurance.contract.bao;

import com.ixtetix.insurance.model.bean.BaoItemBean;
import com.ixtetix.insurance.model.bean.ItemBao;
import com.ixtetix.sdk.base.BaseListView;
import com.ixtetix.sdk.base.BaseModel;
import com.ixtetix.sdk.base.BasePresenter;
import com.ixtetix.sdk.helper.base.APIResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * feed流广告商品使用的列表
 */
public interface ItemFeedContract {
    interface ItemFeedModel extends BaseModel {
        Observable<APIResult<BaoItemBean>> fetchItems(Map<String, String> params);
    }

    interface ItemFeedView extends BaseListView {
        void showItems(List<ItemBao> items);
        void showEmpty();
        void showFeedLoadError();
        void setPage(int page);
        void hideLoading();
        /**
         * ItemFeedPresenterImpl calls this before each request to set the type parameter; a null
         * return would fail on its equals check.
         */
        String getChannelName();
    }

    abstract class ItemFeedPresenter extends BasePresenter<ItemFeedModel, ItemFeedView> {
        public abstract void loadFirstPage(); // 刷新
        public abstract void loadNextPage(); // loadMore
        public abstract void onItemClick(int position, ItemBao item);
    }
}
