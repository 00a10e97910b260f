package com.tencent.ai.tvs.offlinewebtemplate;

/**
 * What the host app does for the offline web templates: skill requests to the assistant server,
 * speech synthesis and recognition, action reports, opening the media screen, and the
 * templates' load state.
 */
public interface OfflineWebCallback {
    void initStatusCallback(boolean configLoaded);

    void uniAccess(String domain, String intent, String jsonBlobInfo, String tag,
                   IOfflineWebUniAccessCallback callback);

    void requestTTS(String text);

    void startRecognize();

    void stopRecognize();

    void reportAction(String domain, String type, String param);

    void onOpenMediaUi();
}
