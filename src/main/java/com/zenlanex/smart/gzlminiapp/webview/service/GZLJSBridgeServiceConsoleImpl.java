/*
 * Receives console calls from script and writes them through GZLLog. log and info use verbose,
 * debug uses debug, warn uses warn and error uses error. All arguments are joined with ", ". group
 * sets the tag for following output until groupEnd clears it. Only one group name is held, so a
 * nested group replaces the outer one and a single groupEnd returns to "JSV8".
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSBridgeConsole;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

@Keep
public class GZLJSBridgeServiceConsoleImpl implements IServiceJSBridgeConsole {
    private final String TAG = "JSV8";
    /**
     * group 对应的 print 打印的 TAG
     */
    private String newTag = null;

    /**
     * Joins arguments with ", " using String.valueOf semantics, for example ("a", 1, null) gives
     * "a, 1, null". useInfoPrefix prepends four spaces, though every caller here passes false, and
     * a null array yields only the optional prefix.
     */
    private static String getPrintStr(boolean useInfoPrefix, Object... args) {
        StringBuilder sb = new StringBuilder();
        if (useInfoPrefix) {
            sb.append("    ");
        }
        if (args == null) {
            return sb.toString();
        }
        int size = args.length;
        for (int i = 0; i < size; i++) {
            Object object = args[i];
            sb.append(object);
            if (i != size - 1) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    /**
     * A null or empty group name falls back to the default "JSV8" tag.
     */
    private String getTag() {
        if (TextUtils.isEmpty(newTag)) {
            return TAG;
        }
        return newTag;
    }

    @Override
    public void log(Object... objects) {
        GZLLog.v(getTag(), getPrintStr(false, objects));
    }

    @Override
    public void debug(Object... objects) {
        GZLLog.d(getTag(), getPrintStr(false, objects));
    }

    @Override
    public void info(Object... objects) {
        GZLLog.v(getTag(), getPrintStr(false, objects));
    }

    @Override
    public void warn(Object... objects) {
        GZLLog.w(getTag(), getPrintStr(false, objects));
    }

    @Override
    public void error(Object... objects) {
        GZLLog.e(getTag(), getPrintStr(false, objects));
    }

    @Override
    public void group(String groupName) {
        // Replaces any current group rather than nesting, so group("") behaves like no group.
        newTag = groupName;
    }

    @Override
    public void groupEnd() {
        newTag = null;
    }
}
