package com.calverex.smart.nearunlockapi.callback;

import com.calverex.smart.nearunlockapi.bean.MapLocationBean;

public interface GeoFenceInfoCallBack {

    void onSuc(MapLocationBean location);

    void onFail(int code, String msg);
}
