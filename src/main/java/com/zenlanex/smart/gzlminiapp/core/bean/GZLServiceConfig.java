package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.List;

/**
 * app-service.json of a package: the service scripts to run and the miniPack version.
 */
public class GZLServiceConfig {
    private List<String> scripts;
    private String miniPack;

    public List<String> getScripts() {
        return scripts;
    }

    public void setScripts(List<String> scripts) {
        this.scripts = scripts;
    }

    public String getMiniPack() {
        return miniPack;
    }

    public void setMiniPack(String miniPack) {
        this.miniPack = miniPack;
    }
}
