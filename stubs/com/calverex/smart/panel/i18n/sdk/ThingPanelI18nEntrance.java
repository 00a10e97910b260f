// Stand-in for the panel language SDK: the cloud stand-in serves no product language packs, so an
// update finds nothing new and each product's map (language -> key -> text) stays empty.
package com.calverex.smart.panel.i18n.sdk;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.panel.i18n.api.model.I18nRequestParam;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ThingPanelI18nEntrance {
    private static final ThingPanelI18nEntrance INSTANCE = new ThingPanelI18nEntrance();
    private final Map<String, Map<String, Map<String, Object>>> packs = new ConcurrentHashMap<>();

    public static ThingPanelI18nEntrance getInstance() {
        return INSTANCE;
    }

    public void updateI18n(I18nRequestParam param, IThingResultCallback<Object> callback) {
        packs.putIfAbsent(String.valueOf(param.getProductId()), new HashMap<>());
        if (callback != null) {
            callback.onSuccess(Boolean.TRUE);
        }
    }

    public Map<String, Map<String, Object>> getI18nMap(I18nRequestParam param) {
        Map<String, Map<String, Object>> pack = packs.get(String.valueOf(param.getProductId()));
        return pack == null ? new HashMap<>() : pack;
    }
}
