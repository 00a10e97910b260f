package com.calverex.netdiagnosis.panel.utils;

import android.text.TextUtils;

/**
 * Reads lines of the process list (`ps`).
 */
public class CmdUtils {
    /** The process name of one `ps` line: its last column; null for a blank line. */
    public static String getPackage(String line) {
        if (TextUtils.isEmpty(line) || line.trim().isEmpty()) {
            return null;
        }
        String[] columns = line.trim().split("\\s+");
        return columns[columns.length - 1];
    }
}
