/*
 * Read-only row showing the current "leave_message_length" with an "s" suffix. It is shown only
 * when the constructor flag is set and "leave_message" is currently true. It has its own fixed
 * dynamic type name rather than one from DynamicSettingItemName.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 门铃消息时长设置
 *
 */
public class DoorbellMessageLengthFun extends DevFunc {
	private IThingMqttCameraDeviceManager mThingCamera;
	private boolean isSupport;

	public DoorbellMessageLengthFun(IThingMqttCameraDeviceManager mThingCamera, int type, boolean isSupport) {
		super(type);
		this.mThingCamera = mThingCamera;
		this.isSupport = isSupport;
	}

	@Override
	public String dynamicTypeName() {
		return "camerasetting_doorbell_message_length";
	}

	@Override
	public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
		List<IDisplayableItem> list = new ArrayList<>();
		// Read fresh each time the list is built. For example, "20" is shown as "20s", and a null
		// value shows a blank subtitle.
		String messageLength =  mThingCamera.queryValueByDPCode("leave_message_length", String.class);
		list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()),
				messageLength == null ? "" : messageLength + "s", NormaItem.LOCATE.MIDDLE, 
				CheckClickItem.CHECK_STATUS.NONE, true));
		return list;
	}

	@Override
	public int getNameResId() {
		return R.string.doorbell_visitor_vmsg_duration;
	}

	@Override
    public boolean isSupport() {
        // Both the flag and a "leave_message" value of exactly Boolean.TRUE are required.
        return isSupport && Boolean.TRUE.equals(mThingCamera.queryValueByDPCode("leave_message", Boolean.class));
    }
}
