package com.calverex.smart.scene.model.edit;

import java.io.Serializable;

/**
 * A check before an automation runs; here its effective period.
 */
public class PreCondition implements Serializable {

    private String id;
    private String condType = "timeCheck";
    private PreConditionExpr expr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCondType() {
        return condType;
    }

    public void setCondType(String condType) {
        this.condType = condType;
    }

    public PreConditionExpr getExpr() {
        return expr;
    }

    public void setExpr(PreConditionExpr expr) {
        this.expr = expr;
    }

    public PreCondition() {
    }
}
