package com.calverex.smart.ipc.panelmore.func;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * Entry row of the reply the doorbell plays while leaving a message ("voice_message_set"), shown
 * while messages are on.
 */
public class VoiceManagerSetFun extends DevFunc {
	private final IThingMqttCameraDeviceManager mThingCamera;
	private final boolean isSupport;

	public VoiceManagerSetFun(int type, IThingMqttCameraDeviceManager mThingCamera, boolean isSupport) {
		super(type);
		this.mThingCamera = mThingCamera;
		this.isSupport = isSupport;
	}

	@Override
	public int getNameResId() {
		return R.string.doorbell_voice_message_set;
	}

	@Override
	public boolean isSupport() {
		return isSupport && Boolean.TRUE.equals(mThingCamera.queryValueByDPCode("leave_message", Boolean.class));
	}
}
