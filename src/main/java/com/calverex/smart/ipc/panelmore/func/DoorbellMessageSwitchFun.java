/*
 * Switch row that turns the "leave_message" data point on or off. Its checked state is read
 * straight from the point each time the list is built. Toggling it publishes the new boolean, and
 * the handler receives 102 on success or 103 on failure.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 超时播放留言开关
 *
 */
public class DoorbellMessageSwitchFun extends DpFunc {

    private final boolean isSupport;

    public DoorbellMessageSwitchFun(IThingMqttCameraDeviceManager IThingMqttCameraDeviceManager, boolean isSupport) {
        super(IThingMqttCameraDeviceManager);
        this.isSupport = isSupport;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.doorbell_overtime_vmsg_switch);
    }

    @Override
    public Object getCurrentValue() {
        // The switch state is taken from the query in getDisplayableItemClassType, not from this
        // value.
        return "";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchSubItem(getId(), getDescribe(context), context.getString(R.string.doorbell_overtime_vmsg_switch_desc),
                NormaItem.LOCATE.SINGLE, Boolean.TRUE.equals(mIThingSmartCamera.queryValueByDPCode("leave_message", Boolean.class))));
        return list;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getId() {
        return DoorbellMessageSwitchFun.class.getSimpleName();
    }

    @Override
    public boolean isSupport() {
        // Depends on the flag alone, so the switch stays visible while "leave_message" is off.
        return isSupport;
    }

    @Override
    public void onOperate(String dpId, OPERATE_TYPE type, boolean isCheck, Handler handler) {
        // Only switch operations publish. Any other type is ignored.
        if (type == OPERATE_TYPE.SWITCH) {
            mIThingSmartCamera.publishDP("leave_message", isCheck, new IPublishDpsCallback() {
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
