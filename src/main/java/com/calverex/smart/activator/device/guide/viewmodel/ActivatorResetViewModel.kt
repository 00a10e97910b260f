package com.calverex.smart.activator.device.guide.viewmodel

import androidx.lifecycle.ViewModel
import com.calverex.smart.activator.ui.kit.utils.fileprovider.NetworkResetDataProvider
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo

/**
 * What the reset guide and the Wi-Fi input pages of one pairing share: the pairing mode, the
 * gateway, the network the user chose and the token the device is paired with.
 */
class ActivatorResetViewModel : ViewModel() {
    val dataProvider: NetworkResetDataProvider = ResetDataRepo.dataProvider()

    var linkmode: Int = -1
    var gwId: String = ""
    var ssid: String? = null
    var pass: String? = null
    var token: String? = null
    var securityConfig: String? = null
    var uuid: String? = null
    var mac: String? = null
    var isSupport5G: Boolean = false

    @JvmName("updateLinkmode")
    fun setLinkmode(linkmode: Int) {
        this.linkmode = linkmode
    }

    @JvmName("updateGwId")
    fun setGwId(gwId: String) {
        this.gwId = gwId
    }
}
