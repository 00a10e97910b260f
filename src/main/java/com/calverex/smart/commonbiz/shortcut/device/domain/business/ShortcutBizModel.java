/*
 * Base for creating pinned launcher shortcuts; subclasses supply only the intent the shortcut
 * launches via makeLauncherIntent. createPinShortcut builds a ShortcutInfoCompat from the params'
 * id, label and icon, wraps the caller's callback intent in a broadcast PendingIntent, and hands
 * both to the platform ShortcutManager. A separate helper assembles the legacy install-shortcut
 * broadcast for launchers that use that route. Any exception during creation is logged and yields
 * false.
 */
package com.calverex.smart.commonbiz.shortcut.device.domain.business;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.shortcut.Contract;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;

public abstract class ShortcutBizModel implements Contract.BizModel {
    private static final String TAG = "ShortcutBizModel";

    private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    private static final String EXTRA_KEY_DUPLICATE = "duplicate";

    @NonNull
    public abstract Intent makeLauncherIntent(@NonNull Context context, IShortcutPlugin.Params params);

    /**
     * Legacy broadcast form of a shortcut, read by launchers that listen for the install-shortcut
     * action; the target intent comes from the subclass's makeLauncherIntent.
     */
    private Intent createIntentBelowAndroidO(Context context, IShortcutPlugin.Params params) {

        Intent shortcut = new Intent(
                ACTION_INSTALL_SHORTCUT);

        // 快捷方式名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, params.getLabel());
        shortcut.putExtra(EXTRA_KEY_DUPLICATE, false); // 不允许重复创建
        // 快捷方式的图标
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, params.icon());
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, makeLauncherIntent(context, params));

        return shortcut;
    }

    private boolean requestPinShortcutCompat(
            @NonNull final Context context,
            @NonNull final ShortcutInfoCompat shortcut,
            @Nullable final IntentSender resultIntent,
            IShortcutPlugin.Params params) {

        // A true result means the pin request was handed to the launcher, not that the user
        // accepted it; a missing ShortcutManager or any thrown error yields false.
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager != null) {
            try {
                return shortcutManager.requestPinShortcut(shortcut.toShortcutInfo(), resultIntent);
            } catch (Throwable tr) {
                L.e(TAG, tr.getMessage(), tr);
            }
        }

        return false;
    }


    @Override
    public boolean createPinShortcut(IShortcutPlugin.Params params, Intent callbackIntent) {

        try {
            final Context context = params.getOwnerContext();

            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, params.shortcutId());
                ShortcutInfoCompat pinShortcutInfo = builder
                        .setIcon(IconCompat.createWithBitmap(params.icon()))
                        .setShortLabel(params.getLabel())
                        .setLongLabel(params.getLabel())
                        .setIntent(makeLauncherIntent(context, params)).build();

                int flags;
                int sdkInt = Build.VERSION.SDK_INT;
                // From Android 12 (S) a PendingIntent must declare its mutability, so
                // FLAG_IMMUTABLE is added there; FLAG_UPDATE_CURRENT lets a repeated request with
                // request code 0 and a matching intent reuse the existing PendingIntent with
                // refreshed extras.
                if (sdkInt >= Build.VERSION_CODES.S) {
                    flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                } else {
                    flags = PendingIntent.FLAG_UPDATE_CURRENT;
                }

                ShortcutInfo info = pinShortcutInfo.toShortcutInfo();
                L.i(TAG, "is shortcut already pined: " + info.isPinned()
                        + ", updateTs: " + info.getLastChangedTimestamp()
                        + ", isDynamic: " + info.isDynamic());

                // The launcher fires this broadcast PendingIntent, carrying callbackIntent, once
                // the shortcut is pinned.
                return requestPinShortcutCompat(context,
                        pinShortcutInfo,
                        PendingIntent.getBroadcast(context, 0, callbackIntent, flags).getIntentSender(),
                        params
                );

            } else {
                L.w(TAG, "launcher not support pin shortcut");
            }
        } catch (Throwable tr) {
            L.e(TAG, tr.getMessage(), tr);
        }

        // Reached when the launcher cannot pin or creation threw, so callers get false in both
        // cases.
        return false;
    }
}
