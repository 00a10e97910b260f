/*
 * Reads per-component settings from the map held by ComponentConfigLoader and converts their
 * container or feature parts into typed beans with fastjson. Looking up a key that is absent from
 * the map returns null instead of failing.
 */
package com.calverex.smart.uibizcomponents.utils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.uibizcomponents.ComponentConfigLoader;
import com.calverex.smart.uibizcomponents.bean.ComponentsConfigBean;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

public class UIConfigUtil {
    @Nullable
    public static ComponentsConfigBean getComponentConfigBean(String key) {
        // A key that is not in the map returns null, and so does any key when the map is empty.
        if (ComponentConfigLoader.getComponentsConfigMap().isEmpty()
                || !ComponentConfigLoader.getComponentsConfigMap().containsKey(key)) {
            return null;
        }
        return ComponentConfigLoader.getComponentsConfigMap().get(key);
    }

    @Nullable
    public static <T> T getContainerBean(String key, Class<T> tClass) {
        ComponentsConfigBean componentBean = getComponentConfigBean(key);
        if (componentBean == null) {
            return null;
        }
        return JSON.toJavaObject(componentBean.getContainer(), tClass);
    }

    @Nullable
    public static <T extends FeatureBaseBean> T getFeatureBean(String key, Class<T> tClass) {
        ComponentsConfigBean componentBean = getComponentConfigBean(key);
        if (componentBean == null) {
            return null;
        }
        // Only the feature part of the entry is converted, and tClass must extend FeatureBaseBean.
        return JSON.toJavaObject(componentBean.getFeature(), tClass);
    }

    public static String getThemeId(String author,String themeId) {
        return BaseUiComponentExtraUtils.getAssemableThemeId(author,themeId);
    }

    /**
     * True only when the key appears in the loader's set of components without a specified style.
     */
    public static boolean isUnSpecifiedStyleComp(String key) {
        return !ComponentConfigLoader.getUnSpecifiedStyleComponents().isEmpty()
                && ComponentConfigLoader.getUnSpecifiedStyleComponents().contains(key);
    }
}
