/*
 * Checks whether the app may draw overlay windows and, if it may not, asks the user before opening
 * the system overlay-permission settings for this package. applyFloatWindow is the entry point: it
 * checks the permission and, if it is missing, shows one confirm dialog whose positive button runs
 * the launch step for the detected ROM. The singleton holds at most one confirm dialog in mdDialog
 * at a time, and each new prompt dismisses the previous one first.
 */
package com.calverex.smart.camera.floatwindow.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import com.calverex.smart.camera.floatwindow.R;
import com.calverex.smart.camera.floatwindow.permission.rom.MeizuUtils;
import com.calverex.smart.camera.floatwindow.permission.rom.RomUtils;
import com.calverex.smart.camera.utils.L;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FloatPermissionManager {
    private static final String TAG = "FloatPermissionManager";

    /**
     * The confirm dialog currently on screen, or null. showConfirmDialog sets it, and both
     * dismissConfirmDialog and the dialog's own dismiss listener clear it.
     */
    private Dialog mdDialog;

    public interface OnConfirmResult {
        void confirmResult(boolean confirm);
    }

    /**
     * INSTANCE is built when Holder is first loaded, which is the first getInstance call, and the
     * JVM initialises a class only once even when threads race.
     */
    public static class Holder {
        private static final FloatPermissionManager INSTANCE = new FloatPermissionManager();

        private Holder() {
        }
    }

    public static FloatPermissionManager getInstance() {
        return Holder.INSTANCE;
    }

    @RequiresApi
    private void applyPermission(Context context) {
        // Both branches show the same confirm dialog. They differ only in what runs after the user
        // confirms.
        if (RomUtils.checkIsMeizuRom()) {
            meizuROMPermissionApply(context);
        } else {
            commonROMPermissionApply(context);
        }
    }

    @RequiresApi
    private boolean checkPermission(Context context) {
        return commonROMPermissionCheck(context);
    }

    @RequiresApi
    private void commonROMPermissionApply(final Context context) {
        showConfirmDialog(context, new OnConfirmResult() {
            @Override
            public void confirmResult(boolean confirm) {
                if (confirm) {
                    commonROMPermissionApplyInternal(context);
                } else {
                    L.d("FloatPermissionManager", "user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    /**
     * The settings action is read by reflection. If the field lookup or startActivity throws, the
     * stack trace is printed and nothing opens. NEW_TASK is set because the context may not be an
     * Activity, and the package: URI targets this app's entry.
     */
    private void commonROMPermissionApplyInternal(Context context) {
        try {
            Class clazz = Settings.class;
            Field field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");

            Intent intent = new Intent(field.get(null).toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean commonROMPermissionCheck(Context context) {
        if (RomUtils.checkIsMeizuRom()) {
            return meizuPermissionCheck(context);
        } else {
            // The result starts as true, so if the reflective canDrawOverlays lookup or call
            // fails, the permission counts as granted and applyFloatWindow returns true without
            // prompting.
            Boolean result = true;
            try {
                Class clazz = Settings.class;
                Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                result = (Boolean) canDrawOverlays.invoke(null, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    private void dismissConfirmDialog() {
        if (null != mdDialog) {
            if (mdDialog.isShowing()) {
                // A dialog built with a theme holds a ContextThemeWrapper around the builder's
                // context, and unwrapping it recovers that context. Dismiss is skipped when that
                // Activity is finishing or destroyed.
                Context context = ((ContextWrapper) mdDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        mdDialog.dismiss();
                    }
                } else {
                    mdDialog.dismiss();
                }

            }
            // The reference is dropped even when dismiss was skipped, so the next prompt always
            // starts from null.
            mdDialog = null;
        }
    }

    private boolean meizuPermissionCheck(Context context) {
        return MeizuUtils.checkFloatWindowPermission(context);

    }

    private void meizuROMPermissionApply(final Context context) {
        showConfirmDialog(context, new OnConfirmResult() {
            @Override
            public void confirmResult(boolean confirm) {
                if (confirm) {
                    try {
                        MeizuUtils.applyPermission(context);
                    } catch (Exception e) {
                        L.e(TAG, "meizuROMPermissionApply throw exception");

                        // If the ROM-specific request throws, the generic settings intent is tried
                        // as a fallback.
                        try {
                            commonROMPermissionApplyInternal(context);
                        } catch (Exception ee) {
                            L.e(TAG, "meizuROMPermissionApply commonROMPermissionApply method throw exception");
                        }
                    }
                } else {
                    L.e(TAG, "ROM:meizu, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });

    }

    private void showConfirmDialog(Context context, OnConfirmResult result) {
        dismissConfirmDialog();

        // Only the night-mode bits are kept, so the dialog picks the dark or the light alert theme
        // to match the context's current configuration.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        int theme = uiMode == Configuration.UI_MODE_NIGHT_YES ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;

        mdDialog = new AlertDialog.Builder(context, theme)
                .setTitle(context.getString(R.string.ipc_float_no_permission))
                .setMessage(context.getString(R.string.ipc_float_no_permission_hint))
                .setPositiveButton(context.getString(R.string.ipc_settings_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirmResult(true);
                        dialog.dismiss();
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The identity check keeps a late dismiss of an older dialog from clearing
                        // the reference to a newer one.
                        if (mdDialog == dialog) {
                            mdDialog = null;
                        }
                    }
                })
                .create();
        mdDialog.show();
    }

    /**
     * Returns true only when the permission is already held. Otherwise it starts the prompt and
     * returns false at once, before the user answers, so callers must check again later.
     */
    public boolean applyFloatWindow(Context context) {
        boolean result = checkPermission(context);
        if (result) {
            return true;
        } else {
            applyPermission(context);
            return false;
        }
    }
}
