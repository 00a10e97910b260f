// Stand-in for the scene-core library's device condition builder (com.calverex.scene.core), which is not served by any registry.
package com.calverex.scene.core.protocol.b.usualimpl;

import com.calverex.scene.core.bean.ConditionBase;
import com.calverex.scene.core.protocol.expr.Rule;

/**
 * Builds a device data point condition: the device, the data point it watches and its rule.
 */
public class DeviceConditionBuilder {

    private final String devId;
    private final String dpId;
    private final int entityType;
    private final Object extraInfo;
    private final Object value;
    private Rule rule;

    public DeviceConditionBuilder(String devId, String dpId, int entityType, Object extraInfo, Object value) {
        this.devId = devId;
        this.dpId = dpId;
        this.entityType = entityType;
        this.extraInfo = extraInfo;
        this.value = value;
    }

    public DeviceConditionBuilder setRule(Rule rule) {
        this.rule = rule;
        return this;
    }

    public Object build() {
        ConditionBase condition = new ConditionBase();
        condition.setEntityId(devId);
        condition.setEntityType(entityType);
        condition.setEntitySubIds(dpId);
        if (rule != null) {
            condition.setExpr(rule.getExpr());
        }
        return condition;
    }
}
