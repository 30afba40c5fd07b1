/*
 * Declares the article list contract: the model returns BaoItemBean pages, the view extends
 * BaseListView with list, empty, error and loading callbacks, and the presenter offers first-page,
 * next-page and click handling, implemented by ItemPresenterImpl.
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
 * 保险文章的 list 接口
 */
public interface ItemContract {

    interface ItemModel extends BaseModel {
        Observable<APIResult<BaoItemBean>> fetchItems(Map<String, String> params);
    }

    interface ItemView extends BaseListView {
        void showItems(List<ItemBao> items);
        void showEmpty();
        void showLoadError();
        void setPage(int page);
        void hideLoading();
        /**
         * ItemPresenterImpl reads this before every request to choose the type parameter, so it
         * must return a non-null name.
         */
        String getChannelName();

    }

    abstract class ItemPresenter extends BasePresenter<ItemModel, ItemView> {
        public abstract void loadFirstPage();
        public abstract void loadNextPage();
        public abstract void onItemClick(int position, ItemBao item);
    }
}
