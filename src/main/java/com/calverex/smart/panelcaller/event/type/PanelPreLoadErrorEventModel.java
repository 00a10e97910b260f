package com.calverex.smart.panelcaller.event.type;

/**
 * A panel request failed before the panel opened; the loading screen shows it.
 */
public class PanelPreLoadErrorEventModel {
    private final String errCode;
    private final String errMsg;
    private final boolean loadNewVersion;

    public PanelPreLoadErrorEventModel(String errCode, String errMsg, boolean loadNewVersion) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.loadNewVersion = loadNewVersion;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public boolean isLoadNewVersion() {
        return loadNewVersion;
    }

    @Override
    public String toString() {
        return errMsg == null ? String.valueOf(errCode) : errMsg + " (" + errCode + ")";
    }
}
