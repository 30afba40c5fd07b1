// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base) because no registry serves it.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows: the data items, then a load-more footer; while data is empty, the empty view alone.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int EMPTY_VIEW = 0x10000555;
    public static final int LOADING_VIEW = 0x10000546;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private MultiTypeDelegate<T> multiTypeDelegate;
    private LoadMoreView loadMoreView;
    private RequestLoadMoreListener loadMoreListener;
    private OnItemClickListener itemClickListener;
    private boolean loadMoreEnabled, endGone, upFetchEnabled, animationEnabled;
    private int lastAnimatedPosition = -1;
    private FrameLayout emptyLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void setEnableLoadMore(boolean enable) {
        boolean had = hasFooter();
        loadMoreEnabled = enable;
        footerChanged(had);
    }

    /**
     * The flag is stored but never read in this stub, so no up-fetch callback ever fires. The
     * library uses it to call an up-fetch listener as the list nears its top.
     */
    public void setUpFetchEnable(boolean enable) {
        upFetchEnabled = enable;
    }

    public void openLoadAnimation() {
        animationEnabled = true;
    }

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        if (loadMoreView != null) loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) return;
        int start = data.size();
        data.addAll(newData);
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, newData.size());
        }
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** Shown as the only row while data is empty; null removes it. */
    public void setEmptyView(View emptyView) {
        if (emptyView == null) {
            emptyLayout = null;
        } else {
            if (emptyLayout == null) {
                emptyLayout = new FrameLayout(emptyView.getContext());
                emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            detach(emptyView);
            emptyLayout.removeAllViews();
            emptyLayout.addView(emptyView);
        }
        if (data.isEmpty()) notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        setLoadState(LoadMoreView.STATUS_DEFAULT, endGone);
    }

    public void loadMoreFail() {
        setLoadState(LoadMoreView.STATUS_FAIL, endGone);
    }

    public void loadMoreEnd(boolean gone) {
        setLoadState(LoadMoreView.STATUS_END, gone);
    }

    /**
     * The recyclerView argument is ignored in this stub. Setting the listener also leaves
     * loadMoreEnabled unchanged, so the footer stays hidden until setEnableLoadMore(true) is
     * called. The library, by contrast, keeps the RecyclerView and turns load-more on when the
     * listener is set.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        boolean had = hasFooter();
        loadMoreListener = listener;
        footerChanged(had);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setMultiTypeDelegate(MultiTypeDelegate<T> delegate) {
        multiTypeDelegate = delegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return multiTypeDelegate;
    }

    @Override
    public int getItemCount() {
        if (data.isEmpty() && emptyLayout != null) return 1;
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (data.isEmpty() && emptyLayout != null) return EMPTY_VIEW;
        if (position >= data.size()) return LOADING_VIEW;
        return multiTypeDelegate != null ? multiTypeDelegate.getItemViewType(data.get(position)) : 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            detach(emptyLayout);
            return createBaseViewHolder(emptyLayout);
        }
        final K holder;
        if (viewType == LOADING_VIEW) {
            holder = createBaseViewHolder(inflate(loadMoreView.getLayoutId(), parent));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_FAIL) return;
                    setLoadState(LoadMoreView.STATUS_LOADING, endGone);
                    requestLoadMore();
                }
            });
        } else {
            int layout = multiTypeDelegate != null ? multiTypeDelegate.getLayoutId(viewType) : layoutResId;
            holder = createBaseViewHolder(inflate(layout, parent));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == EMPTY_VIEW) return;
        if (type == LOADING_VIEW) {
            if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT) {
                loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                requestLoadMore();
            }
            loadMoreView.convert(holder);
            return;
        }
        convert(holder, getItem(position));
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        int position = holder.getLayoutPosition();
        if (animationEnabled && type != EMPTY_VIEW && type != LOADING_VIEW && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
        }
    }

    /** Subclasses using their own holder type override this. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    private View inflate(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
    }

    private boolean hasFooter() {
        return loadMoreListener != null && loadMoreEnabled && loadMoreView != null && !data.isEmpty()
                && !(endGone && loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_END);
    }

    private void setLoadState(int status, boolean gone) {
        if (loadMoreView == null) return;
        boolean had = hasFooter();
        loadMoreView.setLoadMoreStatus(status);
        endGone = gone;
        footerChanged(had);
    }

    private void footerChanged(boolean had) {
        boolean has = hasFooter();
        if (had && has) {
            notifyItemChanged(data.size());
        } else if (had) {
            notifyItemRemoved(data.size());
        } else if (has) {
            notifyItemInserted(data.size());
        }
    }

    /** Posted, so the listener may change the adapter (it is not called during layout). */
    private void requestLoadMore() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener != null && loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_LOADING) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
    }
}
