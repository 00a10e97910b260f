package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;

/**
 * The current family's detail, with whether it is a local (cached) home.
 */
public interface IThingHomeResultCallbackEx {
    void onSuccess(HomeBean bean, boolean isLocalHome);

    void onError(String errorCode, String errorMsg);
}
