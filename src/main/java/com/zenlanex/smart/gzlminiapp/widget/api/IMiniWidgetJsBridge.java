package com.zenlanex.smart.gzlminiapp.widget.api;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

/**
 * Messages from native code to a widget page.
 */
public interface IMiniWidgetJsBridge {
    void sendEventToWebView(String miniAppId, String widgetPath, String eventName, String args, String taskId);

    void sendToWebView(String miniAppId, String widgetPath, @Nullable JSONObject message);
}
