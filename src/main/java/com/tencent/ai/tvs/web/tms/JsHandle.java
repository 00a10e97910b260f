package com.tencent.ai.tvs.web.tms;

import org.json.JSONObject;

/**
 * A handler of the web page's JS bridge calls; true when it took the call.
 */
public interface JsHandle {
    boolean onJsFunc(String methodName, JSONObject jsonObject, WebControllerAgent controller);
}
