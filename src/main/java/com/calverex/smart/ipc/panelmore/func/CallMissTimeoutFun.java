/*
 * Setting for the "call_miss_timeout" data point, shown as a seek bar with a title and published
 * whenever the bar is moved. The row is built from the current value, and its range, step and unit
 * come from the point's value schema. It is shown only when the constructor flag is set and
 * "leave_message" is currently true. Publish results are reported to the caller's handler as
 * message 102 on success or 103 on failure.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calverex.smart.android.device.bean.ValueSchemaBean;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 未接来电超时播放留言设置
 *
 */
public class CallMissTimeoutFun extends DpFunc {

    /**
     * Passed in by the caller. isSupport combines it with the live "leave_message" value.
     */
    private final boolean isSupport;

    public CallMissTimeoutFun(IThingMqttCameraDeviceManager IThingMqttCameraDeviceManager, boolean isSupport) {
        super(IThingMqttCameraDeviceManager);
        this.isSupport = isSupport;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.doorbell_overtime_play_vmsg_thold);
    }

    @Override
    public Object getCurrentValue() {
        // Queried as an Integer. It may be null when the device has not reported the point.
        return mIThingSmartCamera.queryValueByDPCode("call_miss_timeout", Integer.class);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        Object currentValue = getCurrentValue();
        // With no manager, no value or an empty value, an empty list is returned, so no row is
        // shown.
        if (mIThingSmartCamera == null || currentValue == null || TextUtils.equals("", currentValue.toString())) {
            return list;
        }
        try {
            // The value goes through a string into parseInt. A non-numeric value throws, which is
            // caught below and gives an empty list.
            SeekBarWithTitleItem seekBarItem = DelegateUtil.generateSeekBarWithTitleItem(
                    getId(),
                    getDescribe(context),
                    context.getResources().getString(R.string.doorbell_overtime_play_vmsg_desc),
                    Integer.parseInt("" + currentValue));
            ValueSchemaBean schemaBean = mIThingSmartCamera.querySchemaPropertyByDPCode("call_miss_timeout",
                    ValueSchemaBean.class);
            // Without a schema, the seek bar keeps whatever range generateSeekBarWithTitleItem
            // gave it.
            if (schemaBean != null) {
                // If the schema has no unit, "s" is used.
                String unit = TextUtils.isEmpty(schemaBean.unit) ? "s" : schemaBean.unit;
                seekBarItem.setMax(schemaBean.getMax());
                seekBarItem.setMin(schemaBean.getMin());
                seekBarItem.setStep(schemaBean.getStep());
                seekBarItem.setShowMaxMin(false);
                seekBarItem.setUnit(unit);
            }
            list.add(seekBarItem);
            return list;
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return list;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getId() {
        return CallMissTimeoutFun.class.getSimpleName();
    }

    @Override
    public boolean isSupport() {
        // "leave_message" must be exactly Boolean.TRUE. A null or false value hides the row.
        return isSupport && Boolean.TRUE.equals(mIThingSmartCamera.queryValueByDPCode("leave_message", Boolean.class));
    }

    @Override
    public void onOperate(String dpId, OPERATE_TYPE type, boolean isCheck, Handler handler) {
    }

    @Override
    public void onOperate(String dpId, OPERATE_TYPE type, int value, Handler handler) {
        super.onOperate(dpId, type, value, handler);
        if (type == OPERATE_TYPE.SEEK) {
            // The seek value is published as it is. For example, a seek to 30 publishes 30, and
            // the handler then receives 102 or 103.
            mIThingSmartCamera.publishDP("call_miss_timeout", value, new IPublishDpsCallback() {
                @Override
                public void onPublishDpsFail(String errCode, String errMsg) {
                    handler.sendEmptyMessage(103);
                }

                @Override
                public void onPublishDpsSuccess() {
                    handler.sendEmptyMessage(102);
                }
            });
        }
    }
}
