package com.calverex.device.base.info.model;

import android.content.Context;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.edit.bean.ProductImageBean;

import java.util.ArrayList;

/** The cloud's lists for the device edit page. */
public class DevBaseInfoModel extends Business {
    private static final String API_PRODUCT_ICON_LIST = "thing.m.product.icon.list";

    public DevBaseInfoModel(Context context) {
    }

    /** The icon categories product productId offers. */
    public void getIconListData(String productId, ResultListener<ArrayList<ProductImageBean>> listener) {
        ApiParams params = new ApiParams(API_PRODUCT_ICON_LIST, "1.0");
        params.putPostData("productId", productId);
        params.setSessionRequire(true);
        asyncArrayList(params, ProductImageBean.class, listener);
    }
}
