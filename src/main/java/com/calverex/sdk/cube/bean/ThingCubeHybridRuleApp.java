/*
 * Holder for uid, device id and scene id prefixes typed as Object, so any value type is accepted,
 * plus a blacklist map of strings to strings.
 */
package com.calverex.sdk.cube.bean;

import java.util.Map;

public class ThingCubeHybridRuleApp {

    private Object uidPrefix;
    private Object devIdPrefix;
    private Object sceneIdPrefix;

    /**
     * The getter returns this same map, so changes made through it show here.
     */
    private Map<String, String> blacklist;

    public Map<String, String> getBlacklist() {
        return blacklist;
    }

    public Object getDevIdPrefix() {
        return devIdPrefix;
    }

    public Object getSceneIdPrefix() {
        return sceneIdPrefix;
    }

    public Object getUidPrefix() {
        return uidPrefix;
    }

    public void setBlacklist(Map<String, String> blacklist) {
        this.blacklist = blacklist;
    }

    public void setDevIdPrefix(Object devIdPrefix) {
        this.devIdPrefix = devIdPrefix;
    }

    public void setSceneIdPrefix(Object sceneIdPrefix) {
        this.sceneIdPrefix = sceneIdPrefix;
    }

    public void setUidPrefix(Object uidPrefix) {
        this.uidPrefix = uidPrefix;
    }

}
