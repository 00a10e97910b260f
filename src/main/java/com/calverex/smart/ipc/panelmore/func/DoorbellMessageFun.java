/*
 * Entry row for the doorbell message settings: a single check-click row labelled from
 * getNameResId, with an empty subtitle and no check mark. It is shown only when the device
 * declares the "leave_message" data point. Its dynamic type name comes from
 * DynamicSettingItemName.DOORBELL_MESSAGE.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

/**
 * 门铃留言设置入口
 *
 */
public class DoorbellMessageFun extends DevFunc {
	private IThingMqttCameraDeviceManager mThingCamera;

	public DoorbellMessageFun(IThingMqttCameraDeviceManager mThingCamera, int type) {
		super(type);
		this.mThingCamera = mThingCamera;
	}

	@Override
	public String dynamicTypeName() {
		return DynamicSettingItemName.DOORBELL_MESSAGE.getName();
	}

	@Override
	public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
		List<IDisplayableItem> list = new ArrayList<>();
		// Empty subtitle and CHECK_STATUS.NONE, so the row carries only its label.
		list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
		return list;
	}

	@Override
	public int getNameResId() {
		return R.string.doorbell_vmsg_conf;
	}

	@Override
    public boolean isSupport() {
        // Depends on whether the device supports the point, not on its current value.
        return mThingCamera.querySupportByDPCode("leave_message");
    }

}
