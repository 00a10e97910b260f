package com.zenlanex.smart.gzlminiapp.core.api.ide;

/**
 * A mini app listed in the debug tools, with whether it opens its pre-release (experience) code.
 */
public class DToolsPreChangeData {
    private String key;
    private String miniAppName;
    private Boolean goPre;

    public DToolsPreChangeData() {
    }

    public DToolsPreChangeData(String key, String miniAppName, Boolean goPre) {
        this.key = key;
        this.miniAppName = miniAppName;
        this.goPre = goPre;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMiniAppName() {
        return miniAppName;
    }

    public void setMiniAppName(String miniAppName) {
        this.miniAppName = miniAppName;
    }

    public Boolean getGoPre() {
        return goPre;
    }

    public void setGoPre(Boolean goPre) {
        this.goPre = goPre;
    }
}
