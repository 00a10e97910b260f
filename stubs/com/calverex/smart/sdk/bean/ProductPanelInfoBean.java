// Stand-in for the IoT cloud SDK: product panel info.
package com.calverex.smart.sdk.bean;

import java.util.HashMap;
import java.util.Map;

public class ProductPanelInfoBean {
    public String id;
    public String name;
    public long i18nTime;
    public UiInfo uiInfo;
    public String productVer;
    public Map<String, Object> panelConfig = new HashMap<>();

    public String getId() { return id; }
    public void setId(String v) { this.id = v; }
    public String getName() { return name; }
    public void setName(String v) { this.name = v; }
    public long getI18nTime() { return i18nTime; }
    public void setI18nTime(long v) { this.i18nTime = v; }
    public UiInfo getUiInfo() { return uiInfo; }
    public void setUiInfo(UiInfo v) { this.uiInfo = v; }
    public String getProductVer() { return productVer; }
    public void setProductVer(String v) { this.productVer = v; }
    public Map<String, Object> getPanelConfig() { return panelConfig; }
    public void setPanelConfig(Map<String, Object> v) { this.panelConfig = v; }
}
