package com.calverex.smart.reactnative.bean;

/**
 * One JS bundle of a panel: its name, the file it loads from (or the asset it is packed as), the
 * main module name and whether it is already loaded into the instance.
 */
public class ThingBundleInfo {
    private String name;
    private String jsBundleFilePath;
    private String bundleAssetName;
    private String jsMainModuleName;
    private boolean memoryLoaded;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJsBundleFilePath() {
        return jsBundleFilePath;
    }

    public void setJsBundleFilePath(String jsBundleFilePath) {
        this.jsBundleFilePath = jsBundleFilePath;
    }

    public String getBundleAssetName() {
        return bundleAssetName;
    }

    public void setBundleAssetName(String bundleAssetName) {
        this.bundleAssetName = bundleAssetName;
    }

    public String getJsMainModuleName() {
        return jsMainModuleName;
    }

    public void setJsMainModuleName(String jsMainModuleName) {
        this.jsMainModuleName = jsMainModuleName;
    }

    /** The component the bundle registers its application under: the bundle's name. */
    public String getMainComponentName() {
        return name;
    }

    public boolean isMemoryLoaded() {
        return memoryLoaded;
    }

    public void setMemoryLoaded(boolean memoryLoaded) {
        this.memoryLoaded = memoryLoaded;
    }
}
