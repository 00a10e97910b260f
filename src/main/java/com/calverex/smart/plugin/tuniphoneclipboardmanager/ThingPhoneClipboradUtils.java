package com.calverex.smart.plugin.tuniphoneclipboardmanager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.PersistableBundle;

/**
 * Reads and writes the text of the system clipboard for TUNIPhoneClipboardManager.
 */
public class ThingPhoneClipboradUtils {

    private static final String EXTRA_IS_SENSITIVE = "android.content.extra.IS_SENSITIVE";

    public static String getClipbordText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            CharSequence text = clipData.getItemAt(0).getText();
            if (text != null) {
                return text.toString();
            }
        }
        return "";
    }

    public static void setClipborad(Context context, String text, boolean isSensitive) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, text);
        if (isSensitive) {
            PersistableBundle extras = new PersistableBundle();
            extras.putBoolean(EXTRA_IS_SENSITIVE, true);
            clipData.getDescription().setExtras(extras);
        }
        clipboard.setPrimaryClip(clipData);
    }
}
