package com.calverex.smart.pushcenter.view;

public interface IPushAlarmView {

    void showErrorDialog(String errorMsg);

    void showLoadingDialog();

    void dismissLoaddingDialog();

    void finishActivity();
}
