/*
 * Contract for platform sharers. share sends ShareInfo from an activity to a platform, and
 * onDestroy drops state kept for the previous share.
 */
package com.calverex.share.core;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.share.core.model.ShareInfo;

interface IShare {

    void onDestroy();

    void share(final @NonNull Activity activity, final @NonNull ShareInfo info,
               final @Nullable ShareCallback callback);
}
