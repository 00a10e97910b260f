/*
 * Holder for cloud-side hybrid rules: String prefixes for user, device and scene ids, a list of
 * virtual device id prefixes, and two lists of ThingCubeHybridApiReplace old-to-new API mappings.
 * Setters store the given references and getters return them, so lists are shared, not copied, and
 * every field is null until set.
 */
package com.calverex.sdk.cube.bean;

import java.util.List;

public class ThingCubeHybridRuleCloud {

    /**
     * Typed String here, while ThingCubeHybridRuleApp keeps the same three prefixes as Object.
     */
    private String uidPrefix;
    private String devIdPrefix;
    private String sceneIdPrefix;
    private List<String> virtualDevIdPrefixList;

    private List<ThingCubeHybridApiReplace> apiMappingVOList;

    private List<ThingCubeHybridApiReplace> userApiMappingVOList;

    public List<ThingCubeHybridApiReplace> getApiMappingVOList() {
        return apiMappingVOList;
    }

    public String getDevIdPrefix() {
        return devIdPrefix;
    }

    public String getSceneIdPrefix() {
        return sceneIdPrefix;
    }

    public String getUidPrefix() {
        return uidPrefix;
    }

    public List<ThingCubeHybridApiReplace> getUserApiMappingVOList() {
        return userApiMappingVOList;
    }

    public List<String> getVirtualDevIdPrefixList() {
        return virtualDevIdPrefixList;
    }

    public void setApiMappingVOList(List<ThingCubeHybridApiReplace> apiMappingVOList) {
        this.apiMappingVOList = apiMappingVOList;
    }

    public void setDevIdPrefix(String devIdPrefix) {
        this.devIdPrefix = devIdPrefix;
    }

    public void setSceneIdPrefix(String sceneIdPrefix) {
        this.sceneIdPrefix = sceneIdPrefix;
    }

    public void setUidPrefix(String uidPrefix) {
        this.uidPrefix = uidPrefix;
    }

    public void setUserApiMappingVOList(List<ThingCubeHybridApiReplace> userApiMappingVOList) {
        this.userApiMappingVOList = userApiMappingVOList;
    }

    public void setVirtualDevIdPrefixList(List<String> virtualDevIdPrefixList) {
        this.virtualDevIdPrefixList = virtualDevIdPrefixList;
    }

    @Override
    public String toString() {
        // Prefixes are wrapped in single quotes while lists print through their own toString, so a
        // null prefix shows as 'null' and a null list as null.
        return "ThingCubeHybridRuleCloud{" +
                       "uidPrefix='" + uidPrefix + '\'' +
                       ", devIdPrefix='" + devIdPrefix + '\'' +
                       ", sceneIdPrefix='" + sceneIdPrefix + '\'' +
                       ", virtualDevIdPrefixList=" + virtualDevIdPrefixList +
                       ", apiMappingVOList=" + apiMappingVOList +
                       ", userApiMappingVOList=" + userApiMappingVOList +
                       '}';
    }
}
