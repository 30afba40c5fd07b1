/*
 * Tags an entry for a multi-type list adapter, offering two item type constants and a public
 * itemType field set to BAO_ITEM_CUSTOM by default.
 */
package com.ixtetix.insurance.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class BaoCustomItemBean implements MultiItemEntity, Serializable {

    public static final int BAO_ITEM_CUSTOM = 1;
    public static final int BAO_ITEM_CUSTOM_IMAGE = 2;
    public int itemType = BAO_ITEM_CUSTOM;

    @Override
    public int getItemType() {
        return 0;
    }
}
