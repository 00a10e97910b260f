package com.zenlanex.smart.gzlminiapp.core.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;

/**
 * Keeps a mini app's plugin context, its current activity and its launch bundle.
 */
public interface IContextManager {
    void setCurrentActivity(Activity activity);

    void setExtraBundle(Bundle bundle);

    @Nullable
    Activity getCurrentActivity();

    Bundle getExtraBundle();

    MiniAppContext getPluginUniContext();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onActivityResume(Activity activity);

    void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void setOriginContext(Context context);

    void setWindowEnv(boolean isFullScreen);

    void releaseGZLContext();
}
