package com.calverex.smart.messagepush.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.interior.api.IThingHomePlugin;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Utils {
    /**
     * get dataInstance plugin
     */
    public static IThingHomeDataManager getDataInstance() {
        IThingHomePlugin plugin = PluginManager.service(IThingHomePlugin.class);
        if (null == plugin) {
            return null;
        }
        return plugin.getDataInstance();
    }

    /**
     * Obtain the tail element of a LinkedHashMap.
     *
     * @param map The LinkedHashMap.
     * @param <K> The type of keys.
     * @param <V> The type of values.
     * @return The Entry representing the tail element, or null if the map is empty.
     */
    public static <K, V> Map.Entry<K, V> getTail(LinkedHashMap<K, V> map) {
        Map.Entry<K, V> tailEntry = null;
        try {
            // Access the 'tail' field of the LinkedHashMap using reflection
            Field field = map.getClass().getDeclaredField("tail");
            field.setAccessible(true);
            tailEntry = (Map.Entry<K, V>) field.get(map);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Fall back to using an iterator if reflection fails
            Iterator<Map.Entry<K, V>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                tailEntry = iterator.next();
            }
        }
        return tailEntry;
    }

    /**
     * 判断是否是鸿蒙系统
     */
    public static boolean isHarmonyOs() {
        boolean isHarmonyOs = false;
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            isHarmonyOs = osBrand != null && "harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
        }
        return isHarmonyOs;
    }
}
