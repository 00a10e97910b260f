package com.calverex.smart.rnplugin.trctpanelmanager.view;

/**
 * The number of a group's devices that have one data point code.
 */
public interface IGroupDpCodeCountCallBack {

    void onSuccess(int deviceNum);

    void onError(String code, String error);
}
