package com.calverex.smart.uibizcomponents.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.Map;

/** One template of a UI component, as its ui_style_config file gives it. */
public class ComponentsConfigBean implements Serializable {
    private Map<String, String> bind;
    private JSONObject themeIds;
    private JSONObject layout;
    private JSONObject container;
    private JSONObject feature;

    public Map<String, String> getBind() {
        return bind;
    }

    public void setBind(Map<String, String> bind) {
        this.bind = bind;
    }

    public JSONObject getThemeIds() {
        return themeIds;
    }

    public void setThemeIds(JSONObject themeIds) {
        this.themeIds = themeIds;
    }

    public JSONObject getLayout() {
        return layout;
    }

    public void setLayout(JSONObject layout) {
        this.layout = layout;
    }

    public JSONObject getContainer() {
        return container;
    }

    public void setContainer(JSONObject container) {
        this.container = container;
    }

    public JSONObject getFeature() {
        return feature;
    }

    public void setFeature(JSONObject feature) {
        this.feature = feature;
    }
}
