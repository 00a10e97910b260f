package com.zenlanex.smart.gzlminiapp.core.constants;

import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.sandbox.FileConstants;

/**
 * Kind of downloaded package, with the sandbox folder its packages go to and the prefix of the
 * keys its package infos are stored under.
 */
public enum ResourceDownloadType {
    MINIAPP(FileConstants.MINI_APP_PACKAGE_ROOT_DIR, GZLStorageManager.MINI_APP_INFO),
    WIDGET(FileConstants.MINI_WIDGET_ROOT_DIR, "miniwidget_info_"),
    FUNCTIONAL(FileConstants.MINI_APP_FUNCTIONAL_PKG_ROOT_DIR, GZLStorageManager.FUNCTION_APP_INFO);

    private final String dirName;
    private final String infoPrefix;

    ResourceDownloadType(String dirName, String infoPrefix) {
        this.dirName = dirName;
        this.infoPrefix = infoPrefix;
    }

    public String getInfoPrefix() {
        return infoPrefix;
    }

    public String getDirName() {
        return dirName;
    }
}
