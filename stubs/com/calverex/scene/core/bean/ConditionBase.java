// Stand-in for the scene-core library's ConditionBase bean (com.calverex.scene.core), which is not served by any registry.
package com.calverex.scene.core.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the scene-core library's condition: the entity it watches and its rule expression.
 */
public class ConditionBase implements Serializable {

    private String id;
    private String entityId;
    private int entityType;
    private String entitySubIds;
    private List<Object> expr;
    private Integer condType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public String getEntitySubIds() {
        return entitySubIds;
    }

    public void setEntitySubIds(String entitySubIds) {
        this.entitySubIds = entitySubIds;
    }

    public List<Object> getExpr() {
        return expr;
    }

    public void setExpr(List<Object> expr) {
        this.expr = expr;
    }

    public Integer getCondType() {
        return condType;
    }

    public void setCondType(Integer condType) {
        this.condType = condType;
    }

    public ConditionBase() {
    }

    public ConditionBase(ConditionBase other) {
        this.id = other.id;
        this.entityId = other.entityId;
        this.entityType = other.entityType;
        this.entitySubIds = other.entitySubIds;
        this.expr = other.expr;
        this.condType = other.condType;
    }
}
