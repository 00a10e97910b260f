package com.tencent.ai.tvs.offlinewebtemplate;

/**
 * Answer to a skill request made for the offline web templates: the transport result, the tag
 * the request was sent with, the server's return code and its JSON blob.
 */
public interface IOfflineWebUniAccessCallback {
    void onGetResult(int reqId, int resultCode, String errorMsg, String tag, int retCode, String jsonBlobInfo);
}
