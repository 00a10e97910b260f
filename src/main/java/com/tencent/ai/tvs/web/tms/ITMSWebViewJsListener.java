package com.tencent.ai.tvs.web.tms;

import org.json.JSONObject;

/**
 * Receives the web page's calls into the app for one service; true when the call was taken.
 */
public interface ITMSWebViewJsListener {
    boolean onJsCallNativeFunc(String funcName, JSONObject jsonData);
}
