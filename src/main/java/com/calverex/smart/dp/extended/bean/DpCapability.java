/*
 * Serializable description of one extended capability of a data point, keyed by its vasCode,
 * together with the key points used for value translation. getCapability maps a vasCode to a
 * capability name, and getRule packages the capability, the key points and the ids into a
 * DpTranslateRule.
 */
package com.calverex.smart.dp.extended.bean;

import java.io.Serializable;
import java.util.List;

public class DpCapability implements Serializable {

    private String vasCode;
    private boolean abilityEnabled;

    private List<DpKeyPoint> keyPoints;

    public DpCapability() {
    }

    public DpCapability(String vasCode) {
        this.vasCode = vasCode;
    }

    /**
     * All three color temperature codes map to "temp" and "bright_value" maps to "thousand"; any
     * other code yields null.
     */
    public static String getCapability(String vasCode) {
        switch (vasCode) {
            case "color_temp_control":
            case "temp_value":
            case "color_temp":
                return "temp";

            case "bright_value":
                return "thousand";
        }

        return null;

    }

    public String getId(String originId) {
        // For example, originId "22" with vasCode "bright_value" gives "22_thousand".
        return originId + "_" + getCapability(vasCode);
    }

    public List<DpKeyPoint> getKeyPoints() {
        return keyPoints;
    }

    /**
     * 需要至少两个关键点且能力可识别，否则返回null
     */
    public DpTranslateRule getRule(String originDpId, String devId) {

        String capability;
        if (keyPoints == null || keyPoints.size() < 2) {
            return null;
        }

        if ((capability = getCapability(vasCode)) != null) {
            DpTranslateRule dpTranslateRule = new DpTranslateRule();
            dpTranslateRule.setOriginId(originDpId);
            dpTranslateRule.setCapability(capability);
            // The rule id is the devId argument rather than getId's result, and DpTranslateRule
            // equality compares only this id.
            dpTranslateRule.setId(devId);
            // The list is shared with the rule, not copied.
            dpTranslateRule.setKeyPoints(keyPoints);
            return dpTranslateRule;
        }
        return null;
    }

    public String getVasCode() {
        return vasCode;
    }

    public boolean isAbilityEnabled() {
        return abilityEnabled;
    }

    public void setAbilityEnabled(boolean abilityEnabled) {
        this.abilityEnabled = abilityEnabled;
    }

    public void setKeyPoints(List<DpKeyPoint> keyPoints) {
        this.keyPoints = keyPoints;
    }

    public void setVasCode(String vasCode) {
        this.vasCode = vasCode;
    }
}
