package com.calverex.smart.uibizcomponents.external;

import androidx.annotation.Nullable;

/** Whether a component view is the native one or a template, and its template number. */
public interface ViewBaseApi {
    @Nullable
    Integer getTemplateNo();

    boolean isNativeImpl();
}
