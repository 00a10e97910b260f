/*
 * Serves only as a start-up hook: onCreate starts plugin configuration loading on a new thread
 * between two Sentry app-start timing calls, and every data operation throws
 * UnsupportedOperationException.
 */
package com.calverex.android.universal.apimanager;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.sentry.android.core.performance.AppStartMetrics;

public class TUNIModuleProvider extends ContentProvider {

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public boolean onCreate() {
        // These two calls bracket the provider's creation for Sentry's app-start metrics; only the
        // thread's launch falls between them, not the configuration load.
        AppStartMetrics.onContentProviderCreate(this);
        // load the plugin configuration off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getContext() here is the provider's own Context, whose assets supply the plugin
                // config file.
                TUNIModuleManager.getInstance().init(getContext());
            }
        }).start();

        AppStartMetrics.onContentProviderPostCreate(this);
        // The load runs asynchronously, so its outcome has no bearing on this return value.
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
            @Nullable String selection, @Nullable String[] selectionArgs,
            @Nullable String sortOrder) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values,
                      @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

}
