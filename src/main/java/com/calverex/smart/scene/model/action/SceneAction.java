package com.calverex.smart.scene.model.action;

import com.calverex.smart.sdk.bean.UiInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One action of a scene: what runs it (actionExecutor), on which entity, with which properties.
 */
public class SceneAction implements Serializable {

    private String id;
    private String actionExecutor;
    private Map<String,Object> executorProperty;
    private Map<String,Object> extraProperty;
    private String entityId;
    private String entityName;
    private String actionDisplay;
    private Map<String,List<String>> actionDisplayNew;
    private boolean devDelMark;
    private boolean devOnline;
    private String devIcon;
    private String uiid;
    private String productId;
    private String productPic;
    private String deleteDevIcon;
    private String defaultIconUrl;
    private UiInfo uiInfo;
    private UiInfo androidUiInfo;
    private long i18nTime;
    private String pid;
    private String ruleId;
    private int orderNum;
    private RelationGroup relationGroup;
    private String[] standardSceneInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActionExecutor() {
        return actionExecutor;
    }

    public void setActionExecutor(String actionExecutor) {
        this.actionExecutor = actionExecutor;
    }

    public Map<String,Object> getExecutorProperty() {
        return executorProperty;
    }

    public void setExecutorProperty(Map<String,Object> executorProperty) {
        this.executorProperty = executorProperty;
    }

    public Map<String,Object> getExtraProperty() {
        return extraProperty;
    }

    public void setExtraProperty(Map<String,Object> extraProperty) {
        this.extraProperty = extraProperty;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getActionDisplay() {
        return actionDisplay;
    }

    public void setActionDisplay(String actionDisplay) {
        this.actionDisplay = actionDisplay;
    }

    public Map<String,List<String>> getActionDisplayNew() {
        return actionDisplayNew;
    }

    public void setActionDisplayNew(Map<String,List<String>> actionDisplayNew) {
        this.actionDisplayNew = actionDisplayNew;
    }

    public boolean isDevDelMark() {
        return devDelMark;
    }

    public void setDevDelMark(boolean devDelMark) {
        this.devDelMark = devDelMark;
    }

    public boolean getDevDelMark() {
        return devDelMark;
    }

    public boolean getDevOnline() {
        return devOnline;
    }

    public void setDevOnline(boolean devOnline) {
        this.devOnline = devOnline;
    }

    public boolean isDevOnline() {
        return devOnline;
    }

    public String getDevIcon() {
        return devIcon;
    }

    public void setDevIcon(String devIcon) {
        this.devIcon = devIcon;
    }

    public String getUiid() {
        return uiid;
    }

    public void setUiid(String uiid) {
        this.uiid = uiid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getDeleteDevIcon() {
        return deleteDevIcon;
    }

    public void setDeleteDevIcon(String deleteDevIcon) {
        this.deleteDevIcon = deleteDevIcon;
    }

    public String getDefaultIconUrl() {
        return defaultIconUrl;
    }

    public void setDefaultIconUrl(String defaultIconUrl) {
        this.defaultIconUrl = defaultIconUrl;
    }

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public void setUiInfo(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
    }

    public UiInfo getAndroidUiInfo() {
        return androidUiInfo;
    }

    public void setAndroidUiInfo(UiInfo androidUiInfo) {
        this.androidUiInfo = androidUiInfo;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public RelationGroup getRelationGroup() {
        return relationGroup;
    }

    public void setRelationGroup(RelationGroup relationGroup) {
        this.relationGroup = relationGroup;
    }

    public String[] getStandardSceneInfo() {
        return standardSceneInfo;
    }

    public void setStandardSceneInfo(String[] standardSceneInfo) {
        this.standardSceneInfo = standardSceneInfo;
    }

    public SceneAction() {
    }

    /** An action made from the scene-core library's action (a built delay, for example). */
    public SceneAction(com.calverex.scene.core.bean.ActionBase base) {
        this.id = base.getId();
        this.actionExecutor = base.getActionExecutor();
        this.entityId = base.getEntityId();
        this.executorProperty = base.getExecutorProperty();
        this.extraProperty = base.getExtraProperty();
    }

    /**
     * True when the action carries the local-scene ids (sid, gid, gateway id).
     */
    public boolean containStandardSceneInfo() {
        return standardSceneInfo != null && standardSceneInfo.length > 0;
    }

    /**
     * True when all three local-scene ids (sid, gid, gateway id) are present and not empty.
     */
    public boolean validateStandardSceneInfo() {
        if (standardSceneInfo == null || standardSceneInfo.length < 3) {
            return false;
        }
        for (String s : standardSceneInfo) {
            if (s == null || s.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public void clearStandardSceneInfo() {
        standardSceneInfo = null;
    }
}
