/*
 * Keeps, in a lazily created singleton, a thread-safe map from app widget id to the MiniAppInfo
 * shown in that widget. Widgets are added and removed by id, and deleting widgets is allowed only
 * once no widget remains registered.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GZLMiniWidgetManager {
    /**
     * Re-adding an existing widget id replaces its info.
     */
    private final Map<Integer, MiniAppInfo> mapWidgetMiniAppInfo = new ConcurrentHashMap<>();
    private static volatile GZLMiniWidgetManager instance;

    private GZLMiniWidgetManager() {

    }

    public static GZLMiniWidgetManager getInstance() {
        if (instance == null) {
            synchronized (GZLMiniWidgetManager.class) {
                if (instance == null) {
                    instance = new GZLMiniWidgetManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null info is ignored, so no id is ever stored without an info.
     */
    public void addMiniWidgetAppInfo(int appWidgetId, MiniAppInfo info) {
        if (info == null) {
            return;
        }
        mapWidgetMiniAppInfo.put(appWidgetId, info);
    }

    public void clearAll() {
        mapWidgetMiniAppInfo.clear();
    }

    /**
     * Snapshot copy that is unaffected by later changes.
     */
    public List<MiniAppInfo> getWidgetAppInfos() {
        return new ArrayList<>(mapWidgetMiniAppInfo.values());
    }

    /**
     * True only when no widget is registered.
     */
    public boolean isCanDeleteWidgets() {
        return mapWidgetMiniAppInfo.isEmpty();
    }

    public void removeMiniWidget(int appWidgetId) {
        mapWidgetMiniAppInfo.remove(appWidgetId);
    }
}
