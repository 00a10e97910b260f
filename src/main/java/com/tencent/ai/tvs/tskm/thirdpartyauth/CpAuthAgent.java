package com.tencent.ai.tvs.tskm.thirdpartyauth;

/**
 * The host app's link to a content provider's app: whether it is installed, where to get it, and
 * the provider's login that gives a credential.
 */
public interface CpAuthAgent {
    boolean checkCpAppInstallation();

    void jumpToAppDownload();

    void requestCpAuthCredential(ThirdPartyAuthCallback callback);

    interface ThirdPartyAuthCallback {
        void onSuccess(CpCredential credential);

        void onFailure(int errCode, String msg);
    }
}
