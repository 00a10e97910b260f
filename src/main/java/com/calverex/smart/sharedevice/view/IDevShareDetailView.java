package com.calverex.smart.sharedevice.view;

public interface IDevShareDetailView {
    void showErrorToast(String tip);

    void showSuccessToast();

    void isShowPermissionSetting(boolean isShow);

    void finish();
}
