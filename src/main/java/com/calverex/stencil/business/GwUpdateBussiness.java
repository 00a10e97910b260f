package com.calverex.stencil.business;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

/**
 * Asks the cloud for the i18n language pack of a product (or of a plugin of an app).
 */
public class GwUpdateBussiness extends Business {

    public static final String API_GET_I18N = "panel.i18n.get";

    public void getI18n(String gwId, ResultListener<String> listener) {
        ThingApiParams params = new ThingApiParams(API_GET_I18N, "1.0");
        params.putPostData("productId", gwId);
        asyncRequest(params, String.class, listener);
    }

    public void getI18n(String appId, String gwId, ResultListener<String> listener) {
        ThingApiParams params = new ThingApiParams(API_GET_I18N, "1.0");
        params.putPostData("productId", appId);
        params.putPostData("productVer", gwId);
        asyncRequest(params, String.class, listener);
    }
}
