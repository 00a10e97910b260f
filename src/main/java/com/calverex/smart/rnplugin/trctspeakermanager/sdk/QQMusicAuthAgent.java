package com.calverex.smart.rnplugin.trctspeakermanager.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.ai.tvs.tskm.thirdpartyauth.CpAuthAgent;

/**
 * The speaker manager's link to the QQ Music app for binding a QQ Music account to a speaker:
 * whether QQ Music is installed, its download page, and its authorisation, which QQ Music answers
 * through the callback URL.
 */
public class QQMusicAuthAgent implements CpAuthAgent {
    private static final String QQ_MUSIC_PACKAGE = "com.tencent.qqmusic";
    /** QQ Music is not on this device. */
    public static final int ERR_NOT_INSTALLED = 2;
    /** QQ Music could not be opened for authorisation. */
    public static final int ERR_OPEN_FAILED = 3;

    private final Context context;
    private final String appId;
    private final String appPrivateKey;
    private final String callbackUrl;

    public QQMusicAuthAgent(Context context, String appId, String appPrivateKey, String callbackUrl) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appPrivateKey = appPrivateKey;
        this.callbackUrl = callbackUrl;
    }

    @Override
    public boolean checkCpAppInstallation() {
        try {
            context.getPackageManager().getPackageInfo(QQ_MUSIC_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void jumpToAppDownload() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ThingSpeakerManagerApi.QQ_MUSIC_DOWNLOAD_URL));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens QQ Music's authorisation for this app; QQ Music answers through the callback URL.
     */
    @Override
    public void requestCpAuthCredential(ThirdPartyAuthCallback callback) {
        if (!checkCpAppInstallation()) {
            callback.onFailure(ERR_NOT_INSTALLED, "QQ Music is not installed");
            return;
        }
        Uri uri = new Uri.Builder().scheme("qqmusic").authority("openid")
                .appendQueryParameter("appId", appId)
                .appendQueryParameter("callbackUrl", callbackUrl.replace("$QQ_MUSIC_APP_ID", appId))
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(QQ_MUSIC_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            callback.onFailure(ERR_OPEN_FAILED, e.getMessage());
        }
    }
}
