package com.calverex.smart.jsbridge.utils;

import android.text.TextUtils;
import android.util.Pair;

import com.calverex.smart.jsbridge.data.WhiteListData;

import java.util.List;

public class UrlMatchUtils {

    /**
     * first: the host may be loaded; second: its page may reach the JS bridge.
     */
    public static Pair<Boolean, Boolean> match(WhiteListData data, String host) {
        if (data == null || TextUtils.isEmpty(host)) {
            return new Pair<>(false, false);
        }
        boolean load = matchAny(data.include, host);
        boolean bridge = load && matchAny(data.bridgeInclude, host);
        return new Pair<>(load, bridge);
    }

    private static boolean matchAny(List<String> patterns, String host) {
        if (patterns == null) {
            return false;
        }
        String h = host.toLowerCase();
        for (String pattern : patterns) {
            if (TextUtils.isEmpty(pattern)) {
                continue;
            }
            String p = pattern.toLowerCase();
            if (p.startsWith("*.")) {
                String suffix = p.substring(1);
                if (h.endsWith(suffix) || h.equals(p.substring(2))) {
                    return true;
                }
            } else if (h.equals(p)) {
                return true;
            }
        }
        return false;
    }
}
