package com.calverex.smart.commonbiz.api.family;

/**
 * Answers a request for the current family once it is known.
 */
public interface OnCurrentFamilyGetter {
    void onCurrentFamilyInfoGet(long currentFamilyId, String currentFamilyName);
}
