/*
 * Declares a ContentProvider that serves no data: every query, insert, update, delete and type
 * lookup returns null or zero. Its only work is in onCreate, where it reports its own creation to
 * Sentry's app start metrics. Providers are created while the process starts, so these calls fall
 * inside startup timing.
 */
package com.calverex.smart.jsbridge.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.sentry.android.core.performance.AppStartMetrics;

public class ThingGWDetailContentProvider extends ContentProvider {
    public static final String THING_WEB_VIEW_CACHE_PATH = "h5";
    public static final String CACHE_HEADPIC_PATH = "/headpic";
    public ThingGWDetailContentProvider() {
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Marks the start and end of this provider's creation for app start metrics
        AppStartMetrics.onContentProviderCreate(this);
        // The two calls run back to back, so the recorded provider span holds no other work.
        AppStartMetrics.onContentProviderPostCreate(this);
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
