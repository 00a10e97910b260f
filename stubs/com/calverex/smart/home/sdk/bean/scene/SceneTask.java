// Stand-in for the IoT cloud SDK's scene action bean (com.calverex.smart.home.sdk.bean.scene):
// one action of a scene, as JSON carries it between the scene pages: who runs it
// (actionExecutor, e.g. "appPushTrigger", "mobileVoiceSend", "smsSend"), on what (entityId) and
// with which values (executorProperty).
package com.calverex.smart.home.sdk.bean.scene;

import java.util.Map;

public class SceneTask {
    private String id;
    private String actionExecutor;
    private String entityId;
    private String entityName;
    private Map<String, Object> executorProperty;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getActionExecutor() { return actionExecutor; }
    public void setActionExecutor(String actionExecutor) { this.actionExecutor = actionExecutor; }
    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public String getEntityName() { return entityName; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public Map<String, Object> getExecutorProperty() { return executorProperty; }
    public void setExecutorProperty(Map<String, Object> executorProperty) { this.executorProperty = executorProperty; }
}
