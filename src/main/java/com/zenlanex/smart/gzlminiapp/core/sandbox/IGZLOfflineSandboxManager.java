package com.zenlanex.smart.gzlminiapp.core.sandbox;

/**
 * Folders of the unpacked offline resources.
 */
public interface IGZLOfflineSandboxManager {
    String getOfflineRootDir();

    String getOfflineParent();

    void deleteAll();
}
