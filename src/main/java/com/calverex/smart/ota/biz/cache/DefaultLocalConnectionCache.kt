package com.calverex.smart.ota.biz.cache

import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean
import com.calverex.smart.panel.ota.api.ILocalConnectionOtaCache
import java.util.concurrent.ConcurrentHashMap

/**
 * The firmware of AP-direct devices as last read over the local network, kept for the process:
 * every instance reads and writes the same entries.
 */
class DefaultLocalConnectionCache : ILocalConnectionOtaCache {

    override fun getFirmwareInfo(devId: String?): FirmwareUpgradeInfoBean? {
        devId ?: return null
        return CACHE[devId]
    }

    override fun setFirmwareInfo(devId: String?, info: FirmwareUpgradeInfoBean?) {
        devId ?: return
        if (info == null) CACHE.remove(devId) else CACHE[devId] = info
    }

    override fun saveCurrentVersion(devId: String?, currentVersion: String?, type: Int) {
        devId ?: return
        val info = CACHE[devId] ?: FirmwareUpgradeInfoBean()
        info.currentVersion = currentVersion
        info.type = type
        CACHE[devId] = info
    }

    companion object {
        private val CACHE = ConcurrentHashMap<String, FirmwareUpgradeInfoBean>()
    }
}
