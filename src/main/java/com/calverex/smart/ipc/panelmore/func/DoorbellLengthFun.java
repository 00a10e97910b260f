/*
 * Lists every allowed value of the "leave_message_length" enum as a check item, marks the current
 * value, and publishes the one the user picks. Each item id is getId() followed by the value.
 * onOperate strips that prefix to recover the value to send, and the handler receives 102 on
 * success or 103 on failure.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 门铃留言时长选项
 *
 */
public class DoorbellLengthFun extends DpFunc {

    /**
     * Set to the same manager that is passed to super. The methods of this class read this field.
     */
    protected IThingMqttCameraDeviceManager mIThingSmartCamera;

    public DoorbellLengthFun(IThingMqttCameraDeviceManager IThingMqttCameraDeviceManager) {
        super(IThingMqttCameraDeviceManager);
        this.mIThingSmartCamera = IThingMqttCameraDeviceManager;
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.queryValueByDPCode("leave_message_length", String.class);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // With no enum schema there is nothing to offer, so the list stays empty.
        EnumSchemaExBean enumBean = mIThingSmartCamera.querySchemaPropertyByDPCode("leave_message_length", EnumSchemaExBean.class);
        if (enumBean == null) {
            return list;
        }

        if (enumBean != null && enumBean.getRange() != null) {
            List<String> range = enumBean.getRange();
            // An empty range also gives an empty list.
            if (range == null || !(range.size() > 0)) {
                return list;
            }

            String currValue = (String) getCurrentValue();
            for (int i = 0; i < range.size(); i++) {
                String mode = range.get(i);
                // For range ["10","20"] with current "20", this makes items
                // "leave_message_length10" labelled "10s" (unchecked) and "leave_message_length20"
                // labelled "20s" (checked). A null current value leaves all items unchecked.
                list.add(DelegateUtil.generateCheckItem(getId() + mode, mode + "s", NormaItem.LOCATE.MIDDLE, TextUtils.equals(mode, currValue)));
            }
        }
        return list;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getId() {
        return "leave_message_length";
    }

    @Override
    public boolean isSupport() {
        // Always reported as supported.
        return true;
    }

    @Override
    public void onOperate(String dpId, OPERATE_TYPE type, boolean isCheck, Handler handler) {
        // the item id is getId() followed by the chosen range value
        String value = dpId.substring(getId().length());
        // For dpId "leave_message_length20" the value "20" is published. The type and isCheck are
        // not examined.
        mIThingSmartCamera.publishDP("leave_message_length", value, new IPublishDpsCallback() {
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
