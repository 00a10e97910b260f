/*
 * Keeps the panel-click voice announcement switch in preferences under "setting_voice_state";
 * reading it before any set returns false.
 */
package com.calverex.smart.bizbundle.setting

import com.calverex.smart.android.base.utils.PreferencesUtil

// 通用全局开关，特殊场景，不宜统一修改的设置
object ThingSmartBizBundleSetting {
    /**
     * 设置点击面板声音播报
     */
    fun setPanelClickVoiceStatus(status: Boolean) {
        PreferencesUtil.set("setting_voice_state", status)
    }

    fun getPanelClickVoiceStatus(): Boolean = PreferencesUtil.getBoolean("setting_voice_state", false)
}
