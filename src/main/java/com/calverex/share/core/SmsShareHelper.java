package com.calverex.share.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.share.core.model.ShareInfo;

/**
 * Needs no setup and keeps no state, so init and onDestroy are empty.
 */
enum SmsShareHelper implements IShare {
    INSTANCE;

    public void init(@NonNull Context context) {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void share(@NonNull Activity activity, @NonNull ShareInfo info, @Nullable ShareCallback callback) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        // Reads the MOBILE and CONTENT keys from params. The callback is never called.
        intent.setData(Uri.parse("smsto:" + info.getParams().getString("MOBILE")));
        intent.putExtra("sms_body", info.getParams().getString("CONTENT"));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No messaging app is installed; leave without sharing.
        }
    }
}
