/*
 * Reads and writes plain text on the Android clipboard: reading takes the first item's text or an
 * empty string, and writing replaces the primary clip with a text clip marked sensitive.
 */
package com.calverex.smart.jsbridge.jscomponent.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;

public class ClipboardUtil {

    public static ClipboardManager getClipboardService(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static String readFromClipBoard(Context context) {
        ClipboardManager clipboard = getClipboardService(context);
        ClipData primaryClipData = clipboard.getPrimaryClip();
        // A missing clip, zero items, or an item without text (such as a URI-only item) all give
        // the empty string.
        if (primaryClipData != null && primaryClipData.getItemCount() >= 1) {
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            if (item.getText() != null)
                return item.getText() + "";
        }
        return "";
    }

    public static void writeToClipboard(Context context, String text) {
        ClipData clipData = ClipData.newPlainText(null, text);
        PersistableBundle extras = new PersistableBundle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The sensitive extra lets the system hide the copied text in clipboard previews, and
            // it is set on every API level.
            extras.putBoolean("android.content.extra.IS_SENSITIVE", true);
            clipData.getDescription().setExtras(extras);
        } else {
            extras.putBoolean("android.content.extra.IS_SENSITIVE", true);
            clipData.getDescription().setExtras(extras);
        }

        getClipboardService(context).setPrimaryClip(clipData);
    }
}
