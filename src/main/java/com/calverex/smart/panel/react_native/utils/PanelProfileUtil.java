package com.calverex.smart.panel.react_native.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.calverex.basic.pad.ThingPadUtil;
import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.panelcaller.utils.RNPanelUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Panel sizes (safe area, split screen, display metrics), the app's dark mode, and the key/value
 * maps that panel load tracker events carry.
 */
public final class PanelProfileUtil {

    private PanelProfileUtil() {
    }

    public static int[] getSafeAreaSize(Context context) {
        return LargeScreen.getSafeAreaSize(context);
    }

    public static boolean isSplitScreen(Context context) {
        return LargeScreen.isSplitMode(context);
    }

    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        return ThingPadUtil.getDisplayMetrics(context, true);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return ThingPadUtil.getDisplayMetrics(context, false);
    }

    public static boolean isAppCurrentDark() {
        return RNPanelUtils.isAppCurrentDark();
    }

    /**
     * The panel's device, group, ui and required id taken from the launch arguments.
     */
    public static Map<String, String> eventTrackerMap(Bundle args) {
        Map<String, String> map = new HashMap<>();
        if (args == null) {
            return map;
        }
        put(map, "devId", args.getString("devId"));
        put(map, "groupId", String.valueOf(args.getLong("extra_group_id")));
        put(map, "pid", args.getString("extra_panel_pid"));
        put(map, "uiId", args.getString("uiid"));
        put(map, "panelRequiredId", args.getString("panel_required_id"));
        return map;
    }

    public static Map<String, String> eventTrackerMap(Bundle args, String msg) {
        Map<String, String> map = eventTrackerMap(args);
        put(map, "msg", msg);
        return map;
    }

    public static Map<String, String> eventTrackerMap(Bundle args, Boolean isFull, String rnBundleId, String version) {
        Map<String, String> map = eventTrackerMap(args);
        put(map, "isFull", String.valueOf(isFull));
        put(map, "rnBundleId", rnBundleId);
        put(map, "version", version);
        return map;
    }

    public static Map<String, String> eventTrackerMap(Bundle args, Boolean isFull, String rnBundleId, String version, String msg) {
        Map<String, String> map = eventTrackerMap(args, isFull, rnBundleId, version);
        put(map, "msg", msg);
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
