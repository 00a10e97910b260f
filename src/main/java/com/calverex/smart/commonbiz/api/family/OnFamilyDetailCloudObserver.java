package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;

/**
 * Told of the current family's detail as the cloud answers it.
 */
public interface OnFamilyDetailCloudObserver {
    void onFamilyDetail(HomeBean homeBean);
}
