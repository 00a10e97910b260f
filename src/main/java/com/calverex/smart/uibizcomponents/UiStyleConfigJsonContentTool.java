/*
 * Lazily created singleton whose static map of parsed component style files, componentKey to
 * template to bean, ComponentConfigLoader adopts and fills.
 */
package com.calverex.smart.uibizcomponents;

import androidx.annotation.Keep;

import com.calverex.smart.uibizcomponents.bean.ComponentsConfigBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 缓存各组件的UiStyle配置数据
 */
@Keep
public class UiStyleConfigJsonContentTool {
    /**
     * Starts empty with room for 24 keys; the getter returns this live map, not a copy.
     */
    private static Map<String, Map<String, ComponentsConfigBean>> allUiBizCmpConfigMap = new HashMap<>(24);

    private UiStyleConfigJsonContentTool() {
        initJsonMap();
    }

    public void initJsonMap() {
    }

    public static UiStyleConfigJsonContentTool getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Initialised on the first getInstance call, which creates the single instance.
     */
    public static final class InstanceHolder {
        private static final UiStyleConfigJsonContentTool INSTANCE =
                new UiStyleConfigJsonContentTool();

        private InstanceHolder() {
        }
    }

    public Map<String, Map<String, ComponentsConfigBean>> getAllUiBizCmpConfigMap() {
        return allUiBizCmpConfigMap;
    }
}
