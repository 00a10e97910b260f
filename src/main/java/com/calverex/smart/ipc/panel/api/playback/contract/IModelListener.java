package com.calverex.smart.ipc.panel.api.playback.contract;

import com.calverex.smart.ipc.messagecenter.banner.CameraCloudBannerBean;

/** What the playback model tells its presenter outside of an answer: sleep, card format, banner, reconnect. */
public interface IModelListener {
    void onDevSleep(boolean changed, String dpCode, String value);

    void onSdcardFormat(boolean success, String message);

    void onSdcardFormatPercent(boolean success, Object percent);

    void onBannerInfoSuccess(CameraCloudBannerBean bannerBean);

    void onBannerInfoFail(CameraCloudBannerBean bannerBean);

    boolean interceptReConnect();
}
