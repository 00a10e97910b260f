/*
 * Exposes the SDK's panel click voice status as an on/off flag, reading and writing it directly
 * with no cached local state.
 */
package com.aldano.tuya.instance.impl

import com.aldano.tuya.instance.TuyaSettingInstance
import com.calverex.smart.bizbundle.setting.ThingSmartBizBundleSetting
import javax.inject.Inject

class TuyaSettingInstanceImpl @Inject constructor() : TuyaSettingInstance {

    override fun isEnabled(): Boolean {
        return ThingSmartBizBundleSetting.getPanelClickVoiceStatus()
    }

    override fun setEnabled(enabled: Boolean) {
        ThingSmartBizBundleSetting.setPanelClickVoiceStatus(enabled)
    }
}
