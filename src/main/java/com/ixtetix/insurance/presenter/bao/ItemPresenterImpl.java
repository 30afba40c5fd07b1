/*
 * Drives the paged article list for an ItemView, taking rows from mModel and interleaving advert
 * rows. loadFirstPage starts at page 1 and loadNextPage continues from pageIndex; both write the
 * shared requestParams through buildParams, subscribe to fetchItems and on success turn the page
 * into rows with convertItems for showItems. pageIndex only changes inside success handlers and
 * loadFirstPage, and loadingMore stops next-page requests from overlapping. A click opens
 * BaoDetailActivity with the row bundled.
 */
package com.ixtetix.insurance.presenter.bao;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.ixtetix.insurance.constant.AppConstants;
import com.ixtetix.insurance.constant.ParamKeys;
import com.ixtetix.insurance.contract.bao.ItemContract;
import com.ixtetix.insurance.model.item.BaoItemModel;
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

public class ItemPresenterImpl extends ItemContract.ItemPresenter {
    /**
     * True from the start of a next-page request until either handler runs; while set,
     * loadNextPage does nothing. loadFirstPage ignores it.
     */
    private boolean loadingMore;

    /**
     * Page to ask for next: 1 during the first request, then 2 after it succeeds, plus one for
     * each non-empty next page. Errors and empty next pages keep the value, so the same page is
     * retried.
     */
    private int pageIndex;

    /**
     * One static map for every instance of this class; each buildParams call replaces its three
     * values, and TreeMap keeps the keys sorted.
     */
    static Map<String, String> requestParams = new TreeMap<>();

    /**
     * Scratch value set and read inside buildParams on every call.
     */
    private String channelType;
    /**
     * Supplies BaoItemModel as this presenter's model.
     */
    @Override
    public ItemContract.ItemModel getModel() {
        return BaoItemModel.newInstance();
    }

    /**
     * Nothing here to release.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * Returns a fresh presenter each time; all instances still share requestParams.
     */
    @NonNull
    public static ItemPresenterImpl newInstance() {

        return new ItemPresenterImpl();
    }

    @Override
    public void loadFirstPage() {
        // Skips the request unless both model and view are present.
        if (mModel == null || mView == null) return;

        // Paging restarts here, whatever page the list had reached.
        pageIndex = 1;

        buildParams(pageIndex);
        // mRxManager takes the subscription instead of this class holding it.
        mRxManager.register(
                mModel.fetchItems(requestParams)
                        .subscribe(new Consumer<APIResult<BaoItemBean>>() {
                            @Override
                            public void accept(APIResult<BaoItemBean> value) throws Exception {
                                handleResult(value);
                            }

                            // An empty but present list still passes through convertItems, which
                            // returns just the adverts in that case.
                            public void handleResult(APIResult<BaoItemBean> retVal) throws Exception {
                                // A view detached during the request gets nothing, and pageIndex
                                // stays unchanged.
                                if (mView == null) return;
                                // Moves on even when the page was empty, so the next page asked
                                // for after any first-page success is 2.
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
                                // Shows the message only to an active view; hideLoading is called
                                // in both cases.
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
        // There is no null check on mView here, and buildParams calls it, so the view must be
        // attached.
        if (loadingMore) return;
        loadingMore = true;

        // Uses the page number left by the last success, e.g. 2 right after the first page.
        buildParams(pageIndex);
        mRxManager.register(
                mModel.fetchItems(requestParams)
                        .subscribe(new Consumer<APIResult<BaoItemBean>>() {
                            @Override
                            public void accept(APIResult<BaoItemBean> value) throws Exception {
                                handleResult(value);
                            }

                            public void handleResult(APIResult<BaoItemBean> retVal) throws Exception {
                                // Reset before the view check, so a detached view cannot leave the
                                // flag stuck on.
                                loadingMore = false;
                                if (mView == null) return;
                                // Null data, null list or zero rows all mean nothing more to show;
                                // pageIndex is unchanged, so e.g. an empty page 4 is requested
                                // again as page 4.
                                if (retVal.getData() == null
                                        || retVal.getData().getList() == null
                                        || retVal.getData().getList().size() <= 0) {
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
                                // Reset on failure as well so the page can be retried.
                                loadingMore = false;
                                if (mView == null) return;
                                mView.showLoadError();
                            }
                        })
        );
    }

    /**
     * Writes the stored access token, the type and the page number into the shared requestParams
     * and returns that map, which the callers pass on by name. The view must be attached and its
     * channel name non-null.
     */
    private Map<String, String> buildParams(int pageIndex){
       // the "小白助手" channel requests type 1, all others type 2
       if (mView.getChannelName().equals("\u5c0f\u767d\u52a9\u624b")){
           channelType = "1";
       }else {
           channelType = "2";
       }

        // The token is read from SPUtils under access_token and sent under that same key.
        requestParams.put(ParamKeys.accessTokenKey, SPUtils.getInstance().getString(ParamKeys.accessTokenKey));
        requestParams.put("type", channelType);
        // The page goes out as text, e.g. 3 as "3".
        requestParams.put("page", pageIndex + "");
        return requestParams;
    }

    /**
     * Turns one page into rows: articles become bao_type 1 rows typed "url", adverts bao_type 2
     * rows holding one image, the respond text and the advert's own type. The list, the advert and
     * the advert's list must all be non-null.
     */
    private List<ItemBao> convertItems(BaoItemBean tmp) {
        List<ItemBao> tmplist = new ArrayList<>();
        // Under three articles no advert slot comes up, so all adverts are appended after the
        // articles; 1 article and 3 adverts give article, advert, advert, advert.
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
                // Bao type 1 marks an article; adverts use 2.
                item.setBao_type(1);
                item.setOriginals(tmp.getList().get(i).getOriginals());
                item.setType("url");
                tmplist.add(item);
            }


            for (int i = 0; i < tmp.getAdvert().getList().size(); i++) {
                ItemBao item = new ItemBao();
                // An advert has one image, put in a one-element list because the row's image field
                // is a list.
                List<String> imgs = new ArrayList<>();
                imgs.add(tmp.getAdvert().getList().get(i).getImage());
                item.setImage(imgs);
                // The respond text is taken unchanged here, while the interleaved branch below
                // maps an empty one to "".
                item.setContent(tmp.getAdvert().getList().get(i).getRespond());
                item.setType(tmp.getAdvert().getList().get(i).getType());
                item.setBao_type(2);
                tmplist.add(item);
            }

        }else {
            // Number of adverts already placed, which is also the index of the next one.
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
                // One advert is placed after every third article while any remain; e.g. 6 articles
                // and 1 advert give a1 a2 a3 ad1 a4 a5 a6, with no advert after a6.
                if (inter < tmp.getAdvert().getList().size() && (i + 1) % 3 == 0) {
                    ItemBao feedItem = new ItemBao();
                    List<String> imgs = new ArrayList<>();
                    imgs.add(tmp.getAdvert().getList().get(inter).getImage());
                    feedItem.setImage(imgs);
                    // Empty respond text, as CommonUtils.isEmptyText judges it, is stored as "".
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
     * Bundles the whole row under argId and its title under argTitle, then opens
     * BaoDetailActivity. Article rows are typed "url" and always open; an advert row carries no
     * title from convertItems and opens unless its type is "show". A null type would fail the
     * equals check.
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
