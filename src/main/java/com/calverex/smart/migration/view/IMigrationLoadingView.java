package com.calverex.smart.migration.view;

public interface IMigrationLoadingView {
    void refreshState(String status);

    void showResult(String status);

    void showDeviceIcon(String sourceURL, String targetURL);
}
