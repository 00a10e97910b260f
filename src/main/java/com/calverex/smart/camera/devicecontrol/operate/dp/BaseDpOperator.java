/*
 * Wraps one device data point, chosen by the subclass's code, behind IDpOperator. The constructor
 * finds the schema entry for that code and reads the device's current value under the schema id.
 * It then has init build a typed operate bean from the schema type, and the operator counts as
 * supported only when that bean gets built. Value, range, unit and command methods delegate to the
 * bean and fall back to "", null, -1 or 0 when it is absent. Results go out as camera events
 * tagged with the subclass's action and sub-action.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.camera.devicecontrol.operate.IDpOperator;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.BoolDpOperateBean;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.DpOperateBean;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumDpOperateBean;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.RawDpOperateBean;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.StringDpOperateBean;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.ValueDpOperateBean;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

import java.util.Map;

public abstract class BaseDpOperator implements IDpOperator {

    /**
     * Null whenever the operator is unsupported, which is why every delegating method checks it
     * first.
     */
    protected DpOperateBean dpOperateBean;
    private boolean mIsSupport = false;
    /**
     * Set as soon as the device bean is non-null, so events still carry the device id even when
     * the data point turns out unsupported.
     */
    private String mDevId;

    public BaseDpOperator(CameraDeviceBean cameraDeviceBean) {
        if (cameraDeviceBean == null) {
            mIsSupport = false;
            return;
        }

        mDevId = cameraDeviceBean.getDevId();

        // Called from this constructor before any subclass constructor body runs, so
        // implementations must not depend on subclass instance fields.
        String dpCode = getDpCode();

        Map<String, SchemaBean> stringSchemaBeanMap = cameraDeviceBean.getSchemaMap();
        if (stringSchemaBeanMap == null) {
            mIsSupport = false;
            return;
        }
        SchemaBean schemaBean = stringSchemaBeanMap.get(dpCode);
        if (schemaBean == null) {
            mIsSupport = false;
            return;
        }

        Object dpValue;
        // Unlike other operators, this branch skips the code check and accepts a missing dps map
        // or missing value, so the operator can be supported with a null current value.
        if (this instanceof DpDoorBellPicture) {
            // 门铃图片特殊处理，会不存在返回null
            Map<String, Object> dps = cameraDeviceBean.getDeviceBean().getDps();
            if (dps != null) {
                dpValue = dps.get(schemaBean.id);
            } else
                dpValue = null;
        } else {
            // The map is keyed by dpCode, yet the entry's own code must also match before it is
            // accepted.
            if (!schemaBean.code.equals(dpCode)) {
                mIsSupport = false;
                return;
            }
            Map<String, Object> dps = cameraDeviceBean.getDeviceBean().getDps();
            if (dps == null) {
                mIsSupport = false;
                return;
            }
            dpValue = dps.get(schemaBean.id);
            if (dpValue == null) {
                mIsSupport = false;
                return;
            }
        }
        init(mDevId, schemaBean, dpCode, dpValue);

    }

    /**
     * Raw is detected through getType and takes priority, and every other type is picked from
     * getSchemaType. An unrecognised schema type returns before mIsSupport is set, leaving the
     * bean null and the operator unsupported.
     */
    private void init(String devId, SchemaBean schemaBean, String dpCode, Object dpValue) {
        String id = schemaBean.id;
        if ("raw".equals(schemaBean.getType())) {
            this.dpOperateBean = new RawDpOperateBean(devId, id, dpCode, dpValue, schemaBean);
        } else {
            String schema = schemaBean.getSchemaType();
            switch (schema){
                case "bool":
                    dpOperateBean = new BoolDpOperateBean(devId, id, dpCode, dpValue, schemaBean);
                    break;
                case "value":
                    dpOperateBean = new ValueDpOperateBean(devId, id, dpCode, dpValue, schemaBean);
                    break;
                case "enum":
                    dpOperateBean = new EnumDpOperateBean(devId, id, dpCode, dpValue, schemaBean);
                    break;
                case "string":
                    dpOperateBean = new StringDpOperateBean(devId, id, dpCode, dpValue, schemaBean);
                    break;
                default:
                    // unknown schema type: leave the operator unsupported
                    return;
            }
        }
        mIsSupport = true;
    }

    @Override
    public String generateDps(Object value) {
        if (dpOperateBean == null)
            return "";
        return dpOperateBean.getDps(value);
    }

    @Override
    public Map<String, Object> generateDpsByName(Object value) {
        if (dpOperateBean == null)
            return null;
        return dpOperateBean.getDpsMap(value);
    }

    @Override
    public Object getCurValue() {
        if (dpOperateBean == null)
            return null;
        return dpOperateBean.getCurDpValue();
    }

    @Override
    public String getDevId() {
        return mDevId;
    }

    public abstract String getDpCode();

    public abstract String getDpId();

    /**
     * Returns the schema id held by the bean, which comes from the device schema rather than from
     * the constant returned by getDpId.
     */
    @Override
    public String getID() {
        if (dpOperateBean != null)
            return dpOperateBean.getDpId();
        return null;
    }

    /**
     * -1 signals that no bean exists; getMin and getStep use the same sentinel, while getMultiple
     * falls back to 0.
     */
    @Override
    public int getMax() {
        if (dpOperateBean == null)
            return -1;
        return dpOperateBean.getMax();
    }

    @Override
    public int getMin() {
        if (dpOperateBean == null)
            return -1;
        return dpOperateBean.getMin();
    }

    @Override
    public int getMultiple() {
        if (dpOperateBean != null)
            return dpOperateBean.getMultiple();
        return 0;
    }

    @Override
    public String getName() {
        return getDpCode();
    }

    public abstract CameraNotifyModel.ACTION getNotifyAction();

    /**
     * Default sub-action for both success and failure events; subclasses override it when their
     * events need another one.
     */
    public CameraNotifyModel.SUB_ACTION getNotifySubAction(){
        return CameraNotifyModel.SUB_ACTION.SET_STATUS;
    }

    @Override
    public int getStep() {
        if (dpOperateBean == null)
            return -1;
        return this.dpOperateBean.getStep();
    }

    @Override
    public String getUnit() {
        if (dpOperateBean == null)
            return "";
        return this.dpOperateBean.getUnit();
    }

    @Override
    public boolean isSupport() {
        return mIsSupport;
    }

    @Override
    public void notifyFail(String errorCode, String errorMsg, int transationId) {
        CameraEventSender.sendFailEvent(getDevId(), getNotifyAction(), getNotifySubAction(), errorCode, errorMsg, transationId);
    }

    /**
     * The event carries whatever getCurValue holds at this moment, so updateCurValue must run
     * first for the event to report a new value.
     */
    @Override
    public void notifySuccess(int transationId) {
        CameraEventSender.sendSuccessEvent(getDevId(), getNotifyAction(), getNotifySubAction(), getCurValue(), transationId);
    }

    /**
     * Ignored when unsupported, so later getCurValue calls keep returning null.
     */
    @Override
    public void updateCurValue(Object value) {
        if (dpOperateBean == null)
            return;
        dpOperateBean.setCurDpValue(value);
    }
}
