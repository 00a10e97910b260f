package com.zenlanex.smart.gzlminiapp.ide.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.ide.setting.GZLDebugSettingActivity;

/**
 * Opens the mini app debug settings screen for the debug entrance route. The container calls
 * route by reflection, by this class's name.
 */
public class GZLDebugSettingRouter {

    public void route(@Nullable Context context, @Nullable String url, @Nullable Bundle bundle, @Nullable Integer requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GZLDebugSettingActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity) {
            if (requestCode != null && requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
