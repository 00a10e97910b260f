package com.calverex.smart.jsbridge.uikit.nestedwebview;

import android.app.Activity;

import com.calverex.smart.jsbridge.jscomponent.databus.SimpleDataBus;

/** What a popup page is opened with: its id, the data its opener gave, the opener's screen and bus. */
public class NestedContextWrap {

    private final String mPopupId;
    private final Object mData;
    private final Activity mActivity;
    private final SimpleDataBus mDataBus;

    public NestedContextWrap(String popupId, Object data, Activity activity, SimpleDataBus dataBus) {
        mPopupId = popupId;
        mData = data;
        mActivity = activity;
        mDataBus = dataBus;
    }
}
