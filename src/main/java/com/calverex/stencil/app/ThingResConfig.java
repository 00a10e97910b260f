package com.calverex.stencil.app;

import java.util.HashMap;
import java.util.Map;

/**
 * The resources the app hands the business bundles: their theme (THEME_ID) and push icon
 * (PUSH_ICON_RES_ID), by key.
 */
public class ThingResConfig {

    public static final String THEME_ID = "theme_id";
    public static final String PUSH_ICON_RES_ID = "push_icon_res_id";

    private static final Map<String, Integer> RES = new HashMap<>();

    private ThingResConfig() {
    }

    public static synchronized void init(Map<String, Integer> resources) {
        if (resources != null) {
            RES.putAll(resources);
        }
    }

    /**
     * The resource id under the key, or 0.
     */
    public static synchronized int getResId(String key) {
        Integer id = RES.get(key);
        return id == null ? 0 : id;
    }

    public static int getThemeId() {
        return getResId(THEME_ID);
    }

    public static int getPushIconResId() {
        return getResId(PUSH_ICON_RES_ID);
    }
}
