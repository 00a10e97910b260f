package com.calverex.smart.activator.core.kit.inter

import com.calverex.sdk.matter.activator.SetupPayload
import com.calverex.smart.sdk.api.IThingMatterAvailableWiFiListCallback
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder
import com.calverex.smart.sdk.bean.ConnectResult

/**
 * Matter operations the pairing screens use before and around commissioning.
 */
interface IThingMatterOperate {
    fun cancelActivator()

    /** The payload of a scanned or typed setup code, or null when it is not valid. */
    fun checkMatterCodeInvalid(qrCodeStr: String): SetupPayload?

    fun connectDevice(builder: ConnectDeviceBuilder)

    fun continueCommissioningAfterAttestationFailure(deviceControllerPtr: Long, devicePtr: Long, ignoreAttestationFailure: Boolean)

    fun isSupportMatter(): Boolean

    fun searchAvailableWiFiList(connectResult: ConnectResult, callback: IThingMatterAvailableWiFiListCallback)
}
