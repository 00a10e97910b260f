package com.zenlanex.smart.gzlminiapp.core.constants;

import com.zenlanex.smart.gzlminiapp.core.sandbox.FileConstants;

/**
 * Kind of downloaded package, with the sandbox folder its packages go to.
 */
public enum ResourceDownloadType {
    MINIAPP(FileConstants.MINI_APP_PACKAGE_ROOT_DIR),
    WIDGET(FileConstants.MINI_WIDGET_ROOT_DIR),
    FUNCTIONAL(FileConstants.MINI_APP_FUNCTIONAL_PKG_ROOT_DIR);

    private final String dirName;

    ResourceDownloadType(String dirName) {
        this.dirName = dirName;
    }

    public String getDirName() {
        return dirName;
    }
}
