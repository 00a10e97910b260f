// Stand-in for the IoT cloud SDK: product panel UI info.
package com.calverex.smart.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class UiInfo implements java.io.Serializable {
    public String ui;
    public String name;
    public String type;
    public String phase;
    public String appRnVersion;
    public String uiConfig;
    public boolean rnFind;
    public String content;
    public long fileSize;
    public String fileMd5;
    public int rnBizPack;
    public String bizClientId;
    public List<UiInfo.UiComponent> uiComponentList = new ArrayList<>();

    public String getUi() { return ui; }
    public void setUi(String v) { this.ui = v; }
    public String getName() { return name; }
    public void setName(String v) { this.name = v; }
    public String getType() { return type; }
    public void setType(String v) { this.type = v; }
    public String getPhase() { return phase; }
    public void setPhase(String v) { this.phase = v; }
    public String getAppRnVersion() { return appRnVersion; }
    public void setAppRnVersion(String v) { this.appRnVersion = v; }
    public String getUiConfig() { return uiConfig; }
    public void setUiConfig(String v) { this.uiConfig = v; }
    public boolean getRnFind() { return rnFind; }
    public void setRnFind(boolean v) { this.rnFind = v; }
    public String getContent() { return content; }
    public void setContent(String v) { this.content = v; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long v) { this.fileSize = v; }
    public String getFileMd5() { return fileMd5; }
    public void setFileMd5(String v) { this.fileMd5 = v; }
    public int getRnBizPack() { return rnBizPack; }
    public void setRnBizPack(int v) { this.rnBizPack = v; }
    public String getBizClientId() { return bizClientId; }
    public void setBizClientId(String v) { this.bizClientId = v; }
    public List<UiInfo.UiComponent> getUiComponentList() { return uiComponentList; }
    public void setUiComponentList(List<UiInfo.UiComponent> v) { this.uiComponentList = v; }

    /** One component of a panel bundle. */
    public static class UiComponent implements java.io.Serializable {
        public String code;
        public String content;
        public String fileMd5;
        public String version;
        public String type;
        public int sort;
    }
}
