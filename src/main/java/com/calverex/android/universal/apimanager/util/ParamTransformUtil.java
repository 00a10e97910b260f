package com.calverex.android.universal.apimanager.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

/**
 * Turns the JSON params of a plugin call into the plugin's bean. The JSON names the bean class in
 * its "@type" field (fastjson's type key).
 */
public class ParamTransformUtil {
    public static final String TYPE_KEY = "@type";
    private static final String BEAN_PACKAGE_PREFIX = "com.calverex.smart.plugin.";

    public static Object getParamBean(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        try {
            // "@type" is read as a plain key here: fastjson's own type detection refuses app classes.
            JSONObject jsonObject = JSON.parseObject(params, Feature.DisableSpecialKeyDetect);
            if (jsonObject == null) {
                return null;
            }
            String className = jsonObject.getString(TYPE_KEY);
            if (TextUtils.isEmpty(className) || !className.startsWith(BEAN_PACKAGE_PREFIX)) {
                return null;
            }
            jsonObject.remove(TYPE_KEY);
            Class<?> clazz = Class.forName(className);
            return jsonObject.toJavaObject(clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
