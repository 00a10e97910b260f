/*
 * Holds one device function chosen as a scene action, along with the value to execute, its option
 * list and, optionally, the three light-control advanced fields, a device id and a device type.
 * The constructors form a chain. The seven-argument one passes null advanced fields to the
 * ten-argument one, which adds a null device id and DeviceType.COMMON_DEVICE before the
 * twelve-argument one writes every field it takes. The two short constructors set only the index,
 * function data and entity id. isLightAdvancedAbilityAction reads the three advanced fields, and
 * all other members are plain accessors.
 */
package com.calverex.smart.scene.model.device;

import androidx.annotation.Nullable;

import com.calverex.smart.scene.model.constant.DeviceType;

import java.util.List;

public class DeviceActionDetailBean {
    /**
     * Position of the item. The four-argument constructor sets it to -1, and the others take it
     * from the caller.
     */
    int itemIndex;
    Long functionId;
    String functionName;
    int functionType;
    String entityId;
    Object currentValue;//当前需要执行的值
    /**
     * 设备动作信息
     */
    List<DeviceActionData> deviceActionDataList;
    /**
     * Both flags start false and no constructor touches them, so only setHasEdit and setHasChoose
     * change them.
     */
    boolean hasEdit = false;
    boolean hasChoose = false;

    /**
     * 灯控高级能力场景类型
     */
    String scenarioLibType = null;
    /**
     * 灯控高级能力场景小程序 key
     */
    String appletCode = null;
    /**
     * 灯控高级能力场景子功能列表
     */
    List<ActionDeviceDataPointList> advancedFunctions = null;
    /**
     * 设备 ID
     */
    String deviceId;
    /**
     * 设备 类型
     */
    DeviceType deviceType;

    /**
     * Sets itemIndex to -1 and leaves currentValue, the option list, the advanced fields, deviceId
     * and deviceType null, so isLightAdvancedAbilityAction returns false.
     */
    public DeviceActionDetailBean(Long functionId, String functionName, int functionType, String entityId) {
        this.itemIndex = -1;
        this.functionId = functionId;
        this.functionName = functionName;
        this.functionType = functionType;
        this.entityId = entityId;
    }

    /**
     * Same as the four-argument constructor but with an index from the caller. deviceType stays
     * null here, unlike the chained constructors, which default it to COMMON_DEVICE.
     */
    public DeviceActionDetailBean(int itemIndex, Long functionId, String functionName, int functionType, String entityId) {
        this.itemIndex = itemIndex;
        this.functionId = functionId;
        this.functionName = functionName;
        this.functionType = functionType;
        this.entityId = entityId;
    }

    /**
     * Passes null for all three advanced fields, so an object built here reports false from
     * isLightAdvancedAbilityAction until they are set.
     */
    public DeviceActionDetailBean(int itemIndex, Long functionId, String functionName, int functionType, Object currentValue, String entityId, List<DeviceActionData> deviceActionDataList) {
        this(itemIndex, functionId, functionName, functionType, currentValue, entityId, deviceActionDataList,
                null, null, null);
    }

    /**
     * Supplies a null deviceId and DeviceType.COMMON_DEVICE, so callers that know the device must
     * use the twelve-argument form.
     */
    public DeviceActionDetailBean(int itemIndex, Long functionId, String functionName, int functionType,
                                  Object currentValue, String entityId, List<DeviceActionData> deviceActionDataList,
                                  String scenarioLibType,
                                  String appletCode,
                                  List<ActionDeviceDataPointList> advancedFunctions) {
        this(itemIndex, functionId, functionName, functionType, currentValue, entityId, deviceActionDataList,
                scenarioLibType, appletCode, advancedFunctions, null, DeviceType.COMMON_DEVICE);
    }

    public DeviceActionDetailBean(int itemIndex, Long functionId, String functionName, int functionType,
                                  Object currentValue, String entityId, List<DeviceActionData> deviceActionDataList,
                                  String scenarioLibType,
                                  String appletCode,
                                  List<ActionDeviceDataPointList> advancedFunctions,
                                  String deviceId,
                                  DeviceType deviceType) {
        // The lists are stored by reference, so later changes the caller makes to
        // deviceActionDataList or advancedFunctions show through this object.
        this.itemIndex = itemIndex;
        this.functionId = functionId;
        this.functionName = functionName;
        this.functionType = functionType;
        this.currentValue = currentValue;
        this.entityId = entityId;
        this.deviceActionDataList = deviceActionDataList;
        this.scenarioLibType = scenarioLibType;
        this.appletCode = appletCode;
        this.advancedFunctions = advancedFunctions;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }

    public List<ActionDeviceDataPointList> getAdvancedFunctions() {
        return advancedFunctions;
    }

    public void setAdvancedFunctions(List<ActionDeviceDataPointList> advancedFunctions) {
        this.advancedFunctions = advancedFunctions;
    }

    /**
     * Returns true only when scenarioLibType and appletCode are both non-null and non-empty and
     * advancedFunctions holds at least one entry. For example, a type "a", a code "b" and an empty
     * list give false, because the third check fails.
     */
    public boolean isLightAdvancedAbilityAction() {
        if (scenarioLibType == null || scenarioLibType.isEmpty()) {
            return false;
        }
        if (appletCode == null || appletCode.isEmpty()) {
            return false;
        }
        if (advancedFunctions == null || advancedFunctions.isEmpty()) {
            return false;
        }
        return true;
    }

    public String getAppletCode() {
        return appletCode;
    }

    public void setAppletCode(String appletCode) {
        this.appletCode = appletCode;
    }

    public String getScenarioLibType() {
        return scenarioLibType;
    }

    public void setScenarioLibType(String scenarioLibType) {
        this.scenarioLibType = scenarioLibType;
    }

    public List<DeviceActionData> getDeviceActionDataList() {
        return deviceActionDataList;
    }

    public void setDeviceActionDataList(List<DeviceActionData> deviceActionDataList) {
        this.deviceActionDataList = deviceActionDataList;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public Long getFunctionId() {
        return functionId;
    }

    public void setFunctionId(Long functionId) {
        this.functionId = functionId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    @Nullable
    public Object getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(Object currentValue) {
        this.currentValue = currentValue;
    }

    public boolean isHasEdit() {
        return hasEdit;
    }

    public void setHasEdit(boolean hasEdit) {
        this.hasEdit = hasEdit;
    }

    public boolean isHasChoose() {
        return hasChoose;
    }

    public void setHasChoose(boolean hasChoose) {
        this.hasChoose = hasChoose;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }
}
