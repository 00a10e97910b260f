package com.tencent.ai.tvs.web.tms;

/**
 * Waits for the page's answer to a call the app made into it.
 */
public interface IJsCallBackListener {
    void onJsCallBack(int code);
}
