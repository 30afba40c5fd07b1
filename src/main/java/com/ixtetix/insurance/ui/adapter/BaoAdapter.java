/*
 * Binds BaoItemBean.RecommendBean items into single-layout rows, showing each title and the first
 * image, or a bundled placeholder when the image list is empty. Clicks go to an optional
 * OnBaoItemClickListener registered with setOnBaoItemClickListener. convert hands every bind to
 * bindRecommend.
 */
package com.ixtetix.insurance.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetix.insurance.R;
import com.ixtetix.insurance.model.bean.BaoItemBean;

import java.util.List;

public class BaoAdapter   extends BaseCompatAdapter<BaoItemBean.RecommendBean, BaseViewHolder> {

    public interface OnBaoItemClickListener {
        void onItemClick(View v, BaoItemBean.RecommendBean bean, int position);
    }
    /**
     * Read at bind time, so only rows bound after it is set get a click handler.
     */
    private OnBaoItemClickListener listener;

    public BaoAdapter(@LayoutRes int layoutResId, @Nullable List<BaoItemBean.RecommendBean> data) {
        super(layoutResId, data);
    }

    public BaoAdapter(@Nullable List<BaoItemBean.RecommendBean> data) {
        super(data);
    }

    public BaoAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public void setOnBaoItemClickListener(OnBaoItemClickListener listener) {

        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaoItemBean.RecommendBean item) {
        bindRecommend(helper, item);
    }

    protected void bindRecommend(final BaseViewHolder holder, final BaoItemBean.RecommendBean bean) {

        holder.setText(R.id.bao_name, bean.getTitle());
        // The position is read from the holder when the click happens, not captured at bind time,
        // so it follows later inserts or removals.
        if (listener != null) holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(holder.itemView, bean, holder.getLayoutPosition());
            }
        });
        // getImage() must not be null; an empty list loads the placeholder, otherwise only element
        // 0 is shown.
        if(bean.getImage().size()==0){
            Glide.with(mContext).load(R.mipmap.item_img_noral).into((ImageView) holder.getView(R.id.bao_image));
        }else
        Glide.with(mContext).load(bean.getImage().get(0)).into((ImageView) holder.getView(R.id.bao_image));
    }

}
