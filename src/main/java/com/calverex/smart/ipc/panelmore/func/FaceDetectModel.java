/*
 * Settings row for face recognition mode. It uses the standard item list from DevFunc with the
 * name from R.string.ipc_ai_fr, and its type name comes from DynamicSettingItemName.FACE. It is
 * shown only when the device manager reports face recognition support.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.List;

/**
 * 人脸识别模式
 *
 */
public class FaceDetectModel extends DevFunc {
	private IThingMqttCameraDeviceManager mThingCamera;

	public FaceDetectModel(IThingMqttCameraDeviceManager mThingCamera, int type) {
		super(type);
		this.mThingCamera = mThingCamera;
	}

	@Override
	public String dynamicTypeName() {
		return DynamicSettingItemName.FACE.getName();
	}

	@Override
	public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
		// Builds the list exactly as DevFunc does.
		return super.getDisplayableItemClassType(context);
	}

	@Override
	public int getNameResId() {
		return R.string.ipc_ai_fr;
	}

	@Override
    public boolean isSupport() {
        // The manager decides support; this is not tied to a data point value.
        return mThingCamera.isSupportFaceRecognition();
    }
}
