/*
 * A static map from caller dialog ids to widget dialogs. It lets the host activity find its dialog
 * again to forward results. Saving an existing id replaces the earlier entry, and an unknown id
 * returns null.
 */
package com.zenlanex.smart.gzlminiapp.widget.pop;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class GZLWidgetDialogControl {
    private static Map<Integer, GodzillaWidgetDialog> sDialogHashMap = new HashMap<>();

    @Nullable
    public static GodzillaWidgetDialog getDialog(int dialogId) {
        return sDialogHashMap.get(dialogId);
    }

    public static void removeWidgetDialog(int dialogId) {
        sDialogHashMap.remove(dialogId);
    }

    public static void saveWidgetDialog(int dialogId, GodzillaWidgetDialog dialog) {
        sDialogHashMap.put(dialogId, dialog);
    }
}
