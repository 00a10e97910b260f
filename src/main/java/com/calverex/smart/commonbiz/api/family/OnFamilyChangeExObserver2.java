package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.List;

/**
 * A family observer that also hears of no family, a renamed or removed current family and a
 * changed list of families.
 */
public interface OnFamilyChangeExObserver2 extends OnFamilyChangeObserver {
    void onNotifyNoneFamily(boolean isKeepLogin);

    void onNotifyNoneFamily();

    void onCurrentFamilyNameChanged(String newFamilyName);

    void onCurrentFamilyRemoved(long familyId, String familyName, boolean generatedByKickout);

    void onNotifyAvailableFamiliesChanged(List<HomeBean> homeList, HomeBean current);
}
