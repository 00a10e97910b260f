// Stand-in for the scene-core library's ActionBase bean (com.calverex.scene.core), which is not served by any registry.
package com.calverex.scene.core.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for the scene-core library's action: the executor, its entity and properties.
 */
public class ActionBase implements Serializable {

    private String id;
    private String actionExecutor;
    private String entityId;
    private Map<String,Object> executorProperty;
    private Map<String,Object> extraProperty;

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

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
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

    public ActionBase() {
    }
}
