/*
 * Turns ItemBao records into rows of two kinds keyed by getBao_type. Type 1 is a text row carrying
 * title, content, the leading part of create_time, a view count, an icon shown when originals is
 * non-zero and a thumbnail; type 2 is a single-image row. A MultiTypeDelegate supplies each item's
 * view type, registerItemType ties 1 and 2 to their layouts, and convertItem binds according to
 * the holder's view type.
 */
package com.ixtetix.insurance.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.ixtetix.insurance.R;
import com.ixtetix.insurance.model.bean.ItemBao;

import java.util.List;

public class BaoCustomTestAdapter extends BaseCompatAdapter<ItemBao, BaseViewHolder> {


    public BaoCustomTestAdapter(@Nullable List<ItemBao> data) {
        super(data);
        // bao_type is used directly as the view type; a value other than 1 or 2 has no layout
        // registered here.
        setMultiTypeDelegate(new MultiTypeDelegate<ItemBao>() {
            @Override
            protected int getItemType(ItemBao itemBao) {
                return resolveBaoType(itemBao);
            }
            protected int resolveBaoType(ItemBao itemBao) {
                return itemBao.getBao_type();
            }

        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_bao_custom)
                .registerItemType(2, R.layout.item_bao_custom_imge);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBao item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, ItemBao item) {
        switch (helper.getItemViewType()) {
            case 1://常规
                helper.setText(R.id.tv_bao_title, item.getTitle());
                helper.setText(R.id.tv_bao_norl, item.getContent());
                // substring(0, 10) needs create_time to hold at least ten characters, otherwise it
                // throws StringIndexOutOfBoundsException.
                helper.setText(R.id.tv_item_time, item.getCreate_time().substring(0, 10));
                // For show_num 35 the label reads "35浏览".
                helper.setText(R.id.tv_item_type, item.getShow_num() + "浏览");

                // Set on every bind, so a recycled row shows the icon again for originals != 0.
                helper.getView(R.id.iv_type_item_title)
                        .setVisibility(item.getOriginals() == 0 ? View.GONE : View.VISIBLE);


                // With no image the bundled placeholder replaces a recycled row's earlier picture.
                if (item.getImage().size() > 0)
                    Glide.with(mContext).load(item.getImage().get(0))
                            .into((ImageView) helper.getView(R.id.image_logo));
                else
                    Glide.with(mContext).load(R.mipmap.item_img_noral)
                            .into((ImageView) helper.getView(R.id.image_logo));
                break;
            case 2://图片
                // Shows image 0 only; an empty image list skips loading.
                if (item.getImage().size() > 0)
                    Glide.with(mContext).load(item.getImage().get(0))
                            .into((ImageView) helper.getView(R.id.img_bao_custom));
                break;
        }
    }

}
