package com.zenlanex.smart.gzlminiapp.widget.cache;

import android.content.Context;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;

/**
 * The widget page's JS bridge, read once from assets and kept.
 */
public class MiniWidgetJSCache {
    private static final String ASSETS_WIDGET_BRIDGE_JS = "mini_widget/gzlWidgetBridge.js";
    private static String jsWidgetBridge;

    private MiniWidgetJSCache() {
    }

    /**
     * The bridge script; empty when the asset cannot be read.
     */
    public static synchronized String getJsWidgetBridge(Context context) {
        if (TextUtils.isEmpty(jsWidgetBridge)) {
            jsWidgetBridge = GZLFileUtils.readStringByAssetsln(context, ASSETS_WIDGET_BRIDGE_JS);
        }
        return jsWidgetBridge == null ? "" : jsWidgetBridge;
    }
}
