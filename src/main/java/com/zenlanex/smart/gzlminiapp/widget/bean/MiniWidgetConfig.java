package com.zenlanex.smart.gzlminiapp.widget.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * app.json of a widget package: the entry widget, each widget page's config (with its
 * "widgetSize") and the kit dependencies.
 */
public class MiniWidgetConfig {
    private String entryWidgetPath;
    private Map<String, JSONObject> widgets;
    private JSONObject dependencies;

    public String getEntryWidgetPath() {
        return entryWidgetPath;
    }

    public void setEntryWidgetPath(String entryWidgetPath) {
        this.entryWidgetPath = entryWidgetPath;
    }

    public Map<String, JSONObject> getWidgets() {
        return widgets;
    }

    public void setWidgets(Map<String, JSONObject> widgets) {
        this.widgets = widgets;
    }

    public JSONObject getDependencies() {
        return dependencies;
    }

    public void setDependencies(JSONObject dependencies) {
        this.dependencies = dependencies;
    }

    /**
     * The config of a widget page (a leading "/" is ignored), or an empty one.
     */
    public JSONObject getWidgetConfig(String pagePath) {
        JSONObject config = widgets == null || pagePath == null ? null
                : widgets.get(pagePath.startsWith("/") ? pagePath.substring(1) : pagePath);
        return config == null ? new JSONObject() : config;
    }

    /**
     * The "widgetSize" of a widget page, or null.
     */
    public String getWidgetSize(String pagePath) {
        return getWidgetConfig(pagePath).getString("widgetSize");
    }
}
