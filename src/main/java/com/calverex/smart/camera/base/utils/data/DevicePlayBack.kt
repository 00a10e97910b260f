/*
 * Answers playback feature questions for one device by testing bits of an integer capability value
 * kept in that device's SPHelper store. Every check re-reads the value through the localStorage
 * getter, so each result reflects the store at the moment of the call.
 */
package com.calverex.smart.camera.base.utils.data

import com.calverex.smart.camera.panelimpl.base.util.SPHelper
import com.calverex.smart.camera.utils.L

class DevicePlayBack(val devId: String?) {
    companion object {
        private const val TAG = "DevicePlayBack"
    }

    // Bit flags of the device's local storage capabilities, 1 when unavailable
    private val localStorage: Int
        get() {
            // Falls back to 1 when the store or the key is missing. With 1, every mask below tests
            // zero, so all four checks return false.
            val sp = SPHelper.getSpHelper().getSp(devId)
            return if (sp != null) {
                sp.getIntValue("localStorage", 1)
            } else {
                L.e(TAG, "getLocalStorage: getSp Failed byDevId:$devId")
                1
            }
        }

    fun isSupportDeleteByDay(): Boolean {
        val localStorage = this.localStorage
        L.i(TAG, " isSupportDeleteByDay localStorage=$localStorage")
        // For example, a value of 0x10002 makes both this check and isSupportDownload true.
        return (localStorage and 0x10000) != 0
    }

    fun isSupportDownload(): Boolean {
        val localStorage = this.localStorage
        L.i(TAG, " isSupportDownload localStorage=$localStorage")
        return (localStorage and 2) != 0
    }

    fun isSupportEventTimePiece(): Boolean {
        val localStorage = this.localStorage
        val isSupportEventTimePiece = (localStorage and 0x2000000) != 0
        L.i(TAG, " isSupportEventTimePiece =$isSupportEventTimePiece localStorage=$localStorage")
        return isSupportEventTimePiece
    }

    fun isSupportHighSpeed(): Boolean {
        // The mask 0x3c00 covers bits 10 to 13, and any one of them being set is enough. For
        // example, 0x400 gives true. Unlike the other checks, this one is not logged.
        val bitStorage = localStorage and 0x3c00
        return bitStorage != 0
    }

}
