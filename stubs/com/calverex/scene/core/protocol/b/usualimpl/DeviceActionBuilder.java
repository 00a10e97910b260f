// Stand-in for the scene-core library's device action builder (com.calverex.scene.core), which is not served by any registry.
package com.calverex.scene.core.protocol.b.usualimpl;

import com.calverex.scene.core.bean.ActionBase;
import com.calverex.smart.scene.model.constant.DatapointType;
import com.calverex.smart.scene.model.constant.DeviceStepType;
import com.calverex.smart.scene.model.device.DeviceActionData;
import com.calverex.smart.scene.model.device.DeviceActionDetailBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a device data point action: the device, and the value its function's data point is set
 * to. The value the action page hands over is the chosen option's position for a switch or an
 * enum (turned into that option), the number for a number data point; a step action carries the
 * step, its direction and the data point instead. Set properties replace the built ones.
 */
public class DeviceActionBuilder {

    private String devId;
    private DeviceActionDetailBean detail;
    private Object value;
    private Object displayValue;
    private boolean step;
    private DeviceStepType type;
    private String originTempUnit;
    private Integer dpScale;
    private Map<String, Integer> convertTemp;
    private Map<String, Object> executorProperty;
    private Map<String, Object> extraProperty;

    public DeviceActionBuilder() {
    }

    public DeviceActionBuilder(String devId, DeviceActionDetailBean detail, Object value, Object displayValue) {
        this(devId, detail, value, displayValue, false);
    }

    public DeviceActionBuilder(String devId, DeviceActionDetailBean detail, Object value, Object displayValue, boolean step) {
        this.devId = devId;
        this.detail = detail;
        this.value = value;
        this.displayValue = displayValue;
        this.step = step;
    }

    public DeviceActionBuilder setDevId(String devId) { this.devId = devId; return this; }
    public DeviceActionBuilder setDeviceActionDetailData(DeviceActionDetailBean detail) { this.detail = detail; return this; }
    public DeviceActionBuilder setType(DeviceStepType type) { this.type = type; return this; }
    public DeviceActionBuilder setOriginTempUnit(String originTempUnit) { this.originTempUnit = originTempUnit; return this; }
    public DeviceActionBuilder setDpScale(Integer dpScale) { this.dpScale = dpScale; return this; }
    public DeviceActionBuilder setConvertTemp(Map<String, Integer> convertTemp) { this.convertTemp = convertTemp; return this; }
    public DeviceActionBuilder setExecutorProperty(Map<String, Object> executorProperty) { this.executorProperty = executorProperty; return this; }
    public DeviceActionBuilder setExtraProperty(Map<String, Object> extraProperty) { this.extraProperty = extraProperty; return this; }

    public Object build() {
        ActionBase action = new ActionBase();
        action.setActionExecutor("dpIssue");
        action.setEntityId(devId);
        Map<String, Object> property = executorProperty;
        if (property == null && detail != null && detail.getDeviceActionDataList() != null
                && !detail.getDeviceActionDataList().isEmpty()) {
            DeviceActionData dp = detail.getDeviceActionDataList().get(0);
            property = new LinkedHashMap<>();
            if (step) {
                property.put("dpId", String.valueOf(dp.getDpId()));
                property.put("step", value);
                if (type != null) property.put("type", type.getType());
            } else {
                property.put(String.valueOf(dp.getDpId()), valueOf(dp));
            }
        }
        action.setExecutorProperty(property);
        Map<String, Object> extra = extraProperty;
        if (extra == null && (originTempUnit != null || dpScale != null || convertTemp != null)) {
            extra = new LinkedHashMap<>();
            if (originTempUnit != null) extra.put("originTempUnit", originTempUnit);
            if (dpScale != null) extra.put("dpScale", dpScale);
            if (convertTemp != null) extra.put("convertTemp", convertTemp);
        }
        action.setExtraProperty(extra);
        return action;
    }

    private Object valueOf(DeviceActionData dp) {
        if (dp.getDatapointType() == DatapointType.DATAPOINT_TYPE_BOOL || dp.getDatapointType() == DatapointType.DATAPOINT_TYPE_ENUM) {
            String option = dp.getDpEnumTypeData().getValue().get(Integer.parseInt(String.valueOf(value)));
            return dp.getDatapointType() == DatapointType.DATAPOINT_TYPE_BOOL ? Boolean.valueOf(option) : option;
        }
        return value;
    }
}
