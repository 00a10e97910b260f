package com.calverex.smart.ipc.panelmore.func;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * Entry row of the doorbell's recorded voice replies ("voice_manager").
 */
public class VoiceManagerFun extends DevFunc {
	private final boolean isSupport;

	public VoiceManagerFun(int type, boolean isSupport) {
		super(type);
		this.isSupport = isSupport;
	}

	@Override
	public int getNameResId() {
		return R.string.doorbell_voice_manager;
	}

	@Override
	public boolean isSupport() {
		return isSupport;
	}
}
