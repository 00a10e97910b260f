// Stand-in for the scene-core library's device condition builder (com.calverex.scene.core), which is not served by any registry.
package com.calverex.scene.core.protocol.b.usualimpl;

import com.calverex.scene.core.bean.ConditionBase;
import com.calverex.scene.core.enumerate.ExprType;
import com.calverex.scene.core.protocol.expr.Rule;
import com.calverex.smart.scene.model.constant.DatapointType;
import com.calverex.smart.scene.model.device.DeviceConditionData;
import com.calverex.smart.scene.model.device.OtherTypeData;
import com.calverex.smart.scene.model.device.StructTypePropertyData;
import com.calverex.smart.scene.model.device.StructTypeValueData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a device data point condition: the device, the data point it watches and its rule. The
 * rule is the one set, or else the choice the condition page hands over (its data point detail and
 * the chosen value): a number with its chosen comparison, the chosen option (held for the duration
 * window when set), or each configured property of a struct.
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
        } else if (extraInfo instanceof DeviceConditionData) {
            condition.setExpr(chosenExpr((DeviceConditionData) extraInfo));
        }
        return condition;
    }

    private List<Object> chosenExpr(DeviceConditionData data) {
        String subject = ExprType.DEVICE.getPrefix() + dpId;
        List<Object> expr = new ArrayList<>();
        if (data.getDatapointType() == DatapointType.DATAPOINT_TYPE_STRUCT && data.getStructTypeData() != null) {
            List<Object> properties = new ArrayList<>();
            for (StructTypePropertyData property : data.getStructTypeData().getProperties()) {
                String key = "$" + property.getBasicData().getPropertyKey();
                if (property.getValueData() != null && property.getValueData().getValue() != null) {
                    properties.add(Arrays.asList(key, chosenOperator(property.getValueData().getOperators()), property.getValueData().getValue()));
                } else if (property.getOptionsData() != null && property.getOptionsData().getPropertyValues() != null) {
                    for (StructTypeValueData option : property.getOptionsData().getPropertyValues()) {
                        if (option.getChecked()) properties.add(Arrays.asList(key, "==", option.getPropertyValueKey()));
                    }
                }
            }
            expr.add(properties);
        } else if (value != null && data.getValueTypeData() != null) {
            expr.add(Arrays.asList(subject, chosenOperator(data.getValueTypeData().getOperators()), value));
        } else if (data.getOtherTypeData() != null) {
            for (OtherTypeData option : data.getOtherTypeData()) {
                if (!option.getChecked()) continue;
                String key = option.getDatapointKey();
                Object chosen = data.getDatapointType() == DatapointType.DATAPOINT_TYPE_BOOL ? (Object) Boolean.valueOf(key) : key;
                List<Object> rule = Arrays.asList(subject, "==", chosen);
                expr.add("duration".equals(calType) ? Arrays.asList(Arrays.asList(rule), calType, timeWindow) : rule);
            }
        }
        return expr;
    }

    private static String chosenOperator(List<kotlin.Pair<String, Boolean>> operators) {
        for (kotlin.Pair<String, Boolean> operator : operators) {
            if (Boolean.TRUE.equals(operator.getSecond())) return operator.getFirst();
        }
        return "==";
    }
}
