package com.calverex.smart.scene.model;

import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.constant.SceneType;
import com.calverex.smart.scene.model.edit.PreCondition;
import java.util.ArrayList;

import java.io.Serializable;
import java.util.List;

/**
 * A scene (tap-to-run or automation): its conditions, actions and display data.
 */
public class NormalScene implements Serializable {

    private String id;
    private String name;
    private String ownerId;
    private String coverIcon;
    private String displayColor;
    private String arrowIconUrl;
    private int matchType;
    private int subMatchType;
    private List<SceneCondition> conditions;
    private List<SceneCondition> statusConditions;
    private List<SceneAction> actions;
    private List<PreCondition> preConditions;
    private boolean enabled;
    private boolean boundForPanel;
    private boolean stickyOnTop;
    private boolean boundForWiFiPanel;
    private boolean newLocalScene;
    private boolean localLinkage;
    private boolean fullData;
    private transient boolean validateDevice;
    private Integer linkageType;
    private int panelType;
    private long disableTime;
    private int outOfWork;
    private int ruleGenre;
    private List<String> roomIds;
    private List<String> categorys;
    private String gwId;
    private Boolean needCleanGidSid;
    private Boolean scenarioRule;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public String getDisplayColor() {
        return displayColor;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public String getArrowIconUrl() {
        return arrowIconUrl;
    }

    public void setArrowIconUrl(String arrowIconUrl) {
        this.arrowIconUrl = arrowIconUrl;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public int getSubMatchType() {
        return subMatchType;
    }

    public void setSubMatchType(int subMatchType) {
        this.subMatchType = subMatchType;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    public List<SceneCondition> getStatusConditions() {
        return statusConditions;
    }

    public void setStatusConditions(List<SceneCondition> statusConditions) {
        this.statusConditions = statusConditions;
    }

    public List<SceneAction> getActions() {
        return actions;
    }

    public void setActions(List<SceneAction> actions) {
        this.actions = actions;
    }

    public List<PreCondition> getPreConditions() {
        return preConditions;
    }

    public void setPreConditions(List<PreCondition> preConditions) {
        this.preConditions = preConditions;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean isBoundForPanel() {
        return boundForPanel;
    }

    public void setBoundForPanel(boolean boundForPanel) {
        this.boundForPanel = boundForPanel;
    }

    public boolean isStickyOnTop() {
        return stickyOnTop;
    }

    public void setStickyOnTop(boolean stickyOnTop) {
        this.stickyOnTop = stickyOnTop;
    }

    public boolean isBoundForWiFiPanel() {
        return boundForWiFiPanel;
    }

    public void setBoundForWiFiPanel(boolean boundForWiFiPanel) {
        this.boundForWiFiPanel = boundForWiFiPanel;
    }

    /** Whether the devices of the scene are checked before it runs (set on the app side, not stored). */
    public boolean isValidateDevice() {
        return validateDevice;
    }

    public void setValidateDevice(boolean validateDevice) {
        this.validateDevice = validateDevice;
    }

    public boolean isNewLocalScene() {
        return newLocalScene;
    }

    public void setNewLocalScene(boolean newLocalScene) {
        this.newLocalScene = newLocalScene;
    }

    public boolean isLocalLinkage() {
        return localLinkage;
    }

    public void setLocalLinkage(boolean localLinkage) {
        this.localLinkage = localLinkage;
    }

    public boolean isFullData() {
        return fullData;
    }

    public void setFullData(boolean fullData) {
        this.fullData = fullData;
    }

    public Integer getLinkageType() {
        return linkageType;
    }

    public void setLinkageType(Integer linkageType) {
        this.linkageType = linkageType;
    }

    public int getPanelType() {
        return panelType;
    }

    public void setPanelType(int panelType) {
        this.panelType = panelType;
    }

    public long getDisableTime() {
        return disableTime;
    }

    public void setDisableTime(long disableTime) {
        this.disableTime = disableTime;
    }

    public int getOutOfWork() {
        return outOfWork;
    }

    public void setOutOfWork(int outOfWork) {
        this.outOfWork = outOfWork;
    }

    public int getRuleGenre() {
        return ruleGenre;
    }

    public void setRuleGenre(int ruleGenre) {
        this.ruleGenre = ruleGenre;
    }

    public List<String> getRoomIds() {
        return roomIds;
    }

    public void setRoomIds(List<String> roomIds) {
        this.roomIds = roomIds;
    }

    public List<String> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<String> categorys) {
        this.categorys = categorys;
    }

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public Boolean getNeedCleanGidSid() {
        return needCleanGidSid;
    }

    public void setNeedCleanGidSid(Boolean needCleanGidSid) {
        this.needCleanGidSid = needCleanGidSid;
    }

    public Boolean getScenarioRule() {
        return scenarioRule;
    }

    public void setScenarioRule(Boolean scenarioRule) {
        this.scenarioRule = scenarioRule;
    }

    public NormalScene() {
    }

    /**
     * Copies every field; the lists are new lists holding the same elements.
     */
    public NormalScene(NormalScene other) {
        this.id = other.id;
        this.validateDevice = other.validateDevice;
        this.name = other.name;
        this.ownerId = other.ownerId;
        this.coverIcon = other.coverIcon;
        this.displayColor = other.displayColor;
        this.arrowIconUrl = other.arrowIconUrl;
        this.matchType = other.matchType;
        this.subMatchType = other.subMatchType;
        this.conditions = other.conditions == null ? null : new ArrayList<>(other.conditions);
        this.statusConditions = other.statusConditions == null ? null : new ArrayList<>(other.statusConditions);
        this.actions = other.actions == null ? null : new ArrayList<>(other.actions);
        this.preConditions = other.preConditions == null ? null : new ArrayList<>(other.preConditions);
        this.enabled = other.enabled;
        this.boundForPanel = other.boundForPanel;
        this.stickyOnTop = other.stickyOnTop;
        this.boundForWiFiPanel = other.boundForWiFiPanel;
        this.newLocalScene = other.newLocalScene;
        this.localLinkage = other.localLinkage;
        this.fullData = other.fullData;
        this.linkageType = other.linkageType;
        this.panelType = other.panelType;
        this.disableTime = other.disableTime;
        this.outOfWork = other.outOfWork;
        this.ruleGenre = other.ruleGenre;
        this.roomIds = other.roomIds == null ? null : new ArrayList<>(other.roomIds);
        this.categorys = other.categorys == null ? null : new ArrayList<>(other.categorys);
        this.gwId = other.gwId;
        this.needCleanGidSid = other.needCleanGidSid;
        this.scenarioRule = other.scenarioRule;
    }

    /**
     * ruleGenre decides when it names a type; otherwise no condition, or the single manual
     * condition (entity type 99), makes a tap-to-run scene and anything else an automation.
     */
    public SceneType sceneType() {
        SceneType type = SceneType.getByValue(ruleGenre);
        if (type != null) {
            return type;
        }
        if (conditions == null || conditions.isEmpty()) {
            return SceneType.SCENE_TYPE_MANUAL;
        }
        if (conditions.size() == 1 && conditions.get(0) != null && conditions.get(0).getEntityType() == 99) {
            return SceneType.SCENE_TYPE_MANUAL;
        }
        return SceneType.SCENE_TYPE_AUTOMATION;
    }
}
