/*
 * Implements the web title model contract with no behaviour of its own; its only member is a
 * static factory that returns a new, non-null instance.
 */
package com.ixtetix.insurance.model.detail;

import android.support.annotation.NonNull;

import com.ixtetix.insurance.contract.web.WebTitleContract;
import com.ixtetix.sdk.base.BaseModel;

public class BaoSupportModel implements WebTitleContract.WebTitleModel{

    @NonNull
    public static BaoSupportModel newInstance() {
        return new BaoSupportModel();
    }
}
