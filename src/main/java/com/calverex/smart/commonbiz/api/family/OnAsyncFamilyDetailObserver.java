package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;

/**
 * Told of the current family's detail, first from the cache (isCache true), then from the cloud.
 */
public interface OnAsyncFamilyDetailObserver {
    void onFamilyDetail(HomeBean homeBean, Boolean isCache);
}
