package com.calverex.smart.ipc.panel.api.bean;

import java.util.List;

/**
 * A camera's cloud value-added service (e.g. package detection): whether the device has the service
 * and the state of each of its configuration items (state 1 is on).
 */
public class IPCServiceConfigBean {
    private boolean hadService;
    private List<ConfigItem> configItemList;

    public boolean isHadService() { return hadService; }
    public void setHadService(boolean hadService) { this.hadService = hadService; }
    public List<ConfigItem> getConfigItemList() { return configItemList; }
    public void setConfigItemList(List<ConfigItem> configItemList) { this.configItemList = configItemList; }

    public static class ConfigItem {
        private String configCode;
        private int configState;

        public String getConfigCode() { return configCode; }
        public void setConfigCode(String configCode) { this.configCode = configCode; }
        public int getConfigState() { return configState; }
        public void setConfigState(int configState) { this.configState = configState; }
    }
}
