package com.calverex.smart.plugin.tunibaseminiprogrammanager.bean;

public class MiniWidgetDeploysBean extends MiniWidgetDialogBean {
    public String appId;
    public String pagePath;
    public String deviceId;
    public String groupId;
    public String style;
    public String version;
    public VersionType versionType;
    public boolean autoCache;
    public Position position = Position.BOTTOM;
    public boolean autoDismiss;

    public enum VersionType {
        RELEASE,
        PREVIEW,
        DEVELOP
    }

    public enum Position {
        TOP,
        CENTER,
        BOTTOM
    }
}
