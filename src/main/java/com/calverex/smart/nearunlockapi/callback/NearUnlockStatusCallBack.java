package com.calverex.smart.nearunlockapi.callback;

public interface NearUnlockStatusCallBack {

    void onSuc(boolean result);

    void onFail(int code, String msg);
}
