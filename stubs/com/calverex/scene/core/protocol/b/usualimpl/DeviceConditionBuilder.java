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

    private java.util.Map<String, Integer> convertTemp;
    private String tempUnit;
    private String originTempUnit;
    private Integer dpScale;
    private String calType;
    private Long timeWindow;
    private String delayTime;

    /** A temperature condition's value in each unit. */
    public DeviceConditionBuilder setConvertTemp(java.util.Map<String, Integer> convertTemp) {
        this.convertTemp = convertTemp;
        return this;
    }

    public DeviceConditionBuilder setTempUnit(String tempUnit) {
        this.tempUnit = tempUnit;
        return this;
    }

    public DeviceConditionBuilder setOriginTempUnit(String originTempUnit) {
        this.originTempUnit = originTempUnit;
        return this;
    }

    public DeviceConditionBuilder setDpScale(int dpScale) {
        this.dpScale = dpScale;
        return this;
    }

    /** A duration condition ("duration": the state held for the time window, in seconds). */
    public DeviceConditionBuilder setCalType(String calType) {
        this.calType = calType;
        return this;
    }

    public DeviceConditionBuilder setTimeWindow(long timeWindow) {
        this.timeWindow = timeWindow;
        return this;
    }

    public DeviceConditionBuilder setDelayTime(String delayTime) {
        this.delayTime = delayTime;
        return this;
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
