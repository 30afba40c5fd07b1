/*
 * Drives a paged article list that interleaves advert rows, on behalf of an ItemFeedView.
 * loadFirstPage restarts at page 1 and loadNextPage continues from pageIndex; both fill the shared
 * requestParams through buildParams, subscribe to mModel.fetchItems and on success pass the page
 * through convertItems to showItems. pageIndex advances only inside success handlers, and
 * loadingMore keeps next-page requests from overlapping. Clicking a row opens BaoDetailActivity
 * with the row in a Bundle.
 */
package com.ixtetix.insurance.presenter.bao;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.ixtetix.insurance.constant.AppConstants;
import com.ixtetix.insurance.constant.ParamKeys;
import com.ixtetix.insurance.contract.bao.ItemFeedContract;
import com.ixtetix.insurance.model.item.BaoItemRemoteModel;
import com.ixtetix.insurance.model.bean.BaoItemBean;
import com.ixtetix.insurance.model.bean.ItemBao;
import com.ixtetix.insurance.ui.activity.bao.BaoDetailActivity;
import com.ixtetix.sdk.helper.base.APIResult;
import com.ixtetix.sdk.utils.CommonUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ItemFeedPresenterImpl extends ItemFeedContract.ItemFeedPresenter {
    /**
     * Set when a next-page request starts and cleared in both of its handlers, so a second
     * loadNextPage while one is in flight returns at once; loadFirstPage neither checks nor sets
     * it.
     */
    private boolean loadingMore;

    /**
     * Next page to request: loadFirstPage sets 1 and its success moves it to 2, and each non-empty
     * next page adds one. Failures and empty next pages leave it alone, so the same page is asked
     * for again.
     */
    private int pageIndex;

    /**
     * Static, so one map is shared by every instance of this class; buildParams overwrites its
     * three entries before each request, and as a TreeMap it iterates in key order.
     */
    static Map<String, String> requestParams = new TreeMap<>();

    /**
     * Written and read only inside buildParams, recomputed on each call.
     */
    private String channelType;
    /**
     * Supplies BaoItemRemoteModel as this presenter's model.
     */
    @Override
    public ItemFeedContract.ItemFeedModel getModel() {
        return BaoItemRemoteModel.newInstance();
    }

    /**
     * Holds nothing of its own to release.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * Each call gives a new presenter, though all of them share the static requestParams.
     */
    @NonNull
    public static ItemFeedPresenterImpl newInstance() {

        return new ItemFeedPresenterImpl();
    }

    @Override
    public void loadFirstPage() {
        // Without both a model and a view no request is made.
        if (mModel == null || mView == null) return;

        // Resetting first makes this request ask for page 1 however far paging had gone.
        pageIndex = 1;

        buildParams(pageIndex);
        // The subscription is handed to mRxManager rather than kept here.
        mRxManager.register(
                mModel.fetchItems(requestParams)
                        .subscribe(new Consumer<APIResult<BaoItemBean>>() {
                            @Override
                            public void accept(APIResult<BaoItemBean> value) throws Exception {
                                handleResult(value);
                            }

                            // A present but empty list still goes through convertItems, which then
                            // returns only the adverts.
                            public void handleResult(APIResult<BaoItemBean> retVal) throws Exception {
                                // If the view was detached while the request ran, nothing is shown
                                // and pageIndex stays as it was.
                                if (mView == null) return;
                                // Incremented even for an empty page, so after any first-page
                                // success the next page asked for is 2.
                                pageIndex++;
                                // A missing body or list is an empty page, not a failure.
                                mView.showItems(
                                        retVal.getData() == null || retVal.getData().getList() == null ? new ArrayList<ItemBao>() :
                                        convertItems(retVal.getData())
                                );
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }

                            protected void handleError(Throwable throwable) throws Exception {
                                if (mView == null) return;
                                // The message appears only while the view is active, but
                                // hideLoading runs either way.
                                if (mView.isActive()) {
                                    mView.showMessage("Network error.");

                                }
                                mView.hideLoading();
                            }
                        })
        );
    }

    @Override
    public void loadNextPage() {
        // mView is not checked here and buildParams calls it, so a view must be attached before
        // this runs.
        if (loadingMore) return;
        loadingMore = true;

        // pageIndex already holds the next page number, advanced by the previous success.
        buildParams(pageIndex);
        mRxManager.register(
                mModel.fetchItems(requestParams)
                        .subscribe(new Consumer<APIResult<BaoItemBean>>() {
                            @Override
                            public void accept(APIResult<BaoItemBean> value) throws Exception {
                                handleResult(value);
                            }

                            public void handleResult(APIResult<BaoItemBean> retVal) throws Exception {
                                // Cleared before the view check so the flag cannot stay set once
                                // the view is gone.
                                loadingMore = false;
                                if (mView == null) return;
                                // Null data, a null list or an empty list all end here; e.g. after
                                // page 3 comes back empty, pageIndex stays 3 and the next call
                                // asks for page 3 again.
                                if (retVal.getData() == null ||
                                        retVal.getData().getList() == null ||
                                        retVal.getData().getList().size()<=0) {

                                    mView.showEmpty();
                                } else {
                                    pageIndex++;
                                    mView.showItems(
                                            convertItems(retVal.getData())
                                    );
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }

                            protected void handleError(Throwable throwable) throws Exception {
                                // Cleared on failure too, so the user can retry the same page.
                                loadingMore = false;
                                if (mView == null) return;
                                mView.showFeedLoadError();
                            }
                        })
        );
    }

    /**
     * Puts the saved access token, the type and the page number into the shared requestParams and
     * returns that same map; the callers ignore the return and pass requestParams directly. It
     * needs an attached view whose channel name is non-null.
     */
    private Map<String, String> buildParams(int pageIndex){
        // the "小白助手" channel requests type 1, all others type 2
        if (mView.getChannelName().equals("\u5c0f\u767d\u52a9\u624b")){
            channelType = "1";
        }else {
            channelType = "2";
        }

        // Reads the token SPUtils stored under access_token and sends it under the same key.
        requestParams.put(ParamKeys.accessTokenKey, SPUtils.getInstance().getString(ParamKeys.accessTokenKey));
        requestParams.put("type", channelType);
        // Sent as decimal text, so page 2 becomes "2".
        requestParams.put("page", pageIndex + "");
        return requestParams;
    }

    /**
     * Flattens one page into rows: articles become bao_type 1 rows typed "url", adverts become
     * bao_type 2 rows carrying one image, the respond text and the advert's own type. tmp's list,
     * its advert and the advert's list must all be non-null.
     */
    private List<ItemBao> convertItems(BaoItemBean tmp) {
        List<ItemBao> tmplist = new ArrayList<>();
        // With fewer than three articles no advert slot is reached, so every advert goes after the
        // articles; e.g. 2 articles and 2 adverts give article, article, advert, advert.
        if (tmp.getList().size()<3){
            for (int i = 0; i < tmp.getList().size(); i++) {
                ItemBao item = new ItemBao();
                item.setId(tmp.getList().get(i).getId());
                item.setTitle(tmp.getList().get(i).getTitle());
                item.setContent(tmp.getList().get(i).getContent());
                item.setRelease_time(tmp.getList().get(i).getRelease_time());
                item.setCreate_time(tmp.getList().get(i).getCreate_time());
                item.setShow_num(tmp.getList().get(i).getShow_num());
                item.setImage(tmp.getList().get(i).getImage());
                item.setUrl(tmp.getList().get(i).getUrl());
                item.setShare(tmp.getList().get(i).getShare());
                item.setOriginals(tmp.getList().get(i).getOriginals());
                // 1 marks an article row; advert rows get 2.
                item.setBao_type(1);
                item.setType("url");
                tmplist.add(item);
            }


            for (int i = 0; i < tmp.getAdvert().getList().size(); i++) {
                ItemBao item = new ItemBao();
                // The row's image field is a list, so the advert's single image is wrapped in a
                // one-element list.
                List<String> imgs = new ArrayList<>();
                imgs.add(tmp.getAdvert().getList().get(i).getImage());
                item.setImage(imgs);
                // Respond is copied as it comes here, while the interleaved branch below turns an
                // empty value into "".
                item.setContent(tmp.getAdvert().getList().get(i).getRespond());
                item.setType(tmp.getAdvert().getList().get(i).getType());
                item.setBao_type(2);
                tmplist.add(item);
            }

        }else {
            // Counts adverts placed so far and indexes the next one to place.
            int inter = 0;
            for (int i = 0; i < tmp.getList().size(); i++) {
                ItemBao item = new ItemBao();
                item.setId(tmp.getList().get(i).getId());
                item.setTitle(tmp.getList().get(i).getTitle());
                item.setContent(tmp.getList().get(i).getContent());
                item.setRelease_time(tmp.getList().get(i).getRelease_time());
                item.setCreate_time(tmp.getList().get(i).getCreate_time());
                item.setShow_num(tmp.getList().get(i).getShow_num());
                item.setImage(tmp.getList().get(i).getImage());
                item.setUrl(tmp.getList().get(i).getUrl());
                item.setShare(tmp.getList().get(i).getShare());
                item.setOriginals(tmp.getList().get(i).getOriginals());
                item.setType("url");
                item.setBao_type(1);
                tmplist.add(item);
                // After every third article, while adverts remain, one advert follows; e.g. 7
                // articles and 3 adverts give a1 a2 a3 ad1 a4 a5 a6 ad2 a7, and the third advert
                // is not placed.
                if (inter < tmp.getAdvert().getList().size() && (i + 1) % 3 == 0) {
                    ItemBao feedItem = new ItemBao();
                    List<String> imgs = new ArrayList<>();
                    imgs.add(tmp.getAdvert().getList().get(inter).getImage());
                    feedItem.setImage(imgs);
                    // A respond that CommonUtils.isEmptyText reports as empty is stored as "".
                    feedItem.setContent(CommonUtils.isEmptyText(tmp.getAdvert().getList().get(inter).getRespond()) ? "" : tmp.getAdvert().getList().get(inter).getRespond());
                    feedItem.setType(tmp.getAdvert().getList().get(inter).getType());
                    feedItem.setBao_type(2);
                    tmplist.add(feedItem);
                    inter++;
                }
            }
        }
        return tmplist;
    }


    /**
     * Puts the whole row under argId and its title under argTitle, then opens BaoDetailActivity.
     * Article rows are always typed "url" and so always open; an advert row, which convertItems
     * gives no title, opens unless its type is "show". The type must be non-null for the equals
     * check.
     */
    @Override
    public void onItemClick(int position, ItemBao item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstants.argId,item);
        bundle.putString(AppConstants.argTitle,item.getTitle());
        if (!item.getType().equals("show")){
            mView.startActivity(BaoDetailActivity.class,bundle);
        }
    }

}
