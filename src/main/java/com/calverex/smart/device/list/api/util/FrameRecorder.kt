/*
 * Routes page-timing events to whichever of three recorders is still in progress, so callers can
 * report requests and first UI without knowing which flow started. Each start method replaces its
 * recorder. recordRequest forwards to the active recorder. recordUi ends the active recorder and
 * clears its slot, so later events go to the next unfinished recorder or are dropped when none is
 * left.
 */
package com.calverex.smart.device.list.api.util

import android.view.View
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.api.R

object FrameRecorder {

    private var deviceListRecorder: DeviceListRecorder? = null

    private var diyHomeRecorder: OpenDiyHomeRecorder? = null

    private var familySwitchRecorder: FamilySwitchRecorder? = null

    /**
     * Checks in a fixed order: device list, then family switch, then DIY home. The first recorder
     * that has not ended wins, so when two are active only the first one gets events.
     */
    private fun getWorkingRecorder(): Recorder? {
        if (deviceListRecorder != null
            && !deviceListRecorder!!.processEnded()
        ) {
            return deviceListRecorder
        }
        if (familySwitchRecorder != null
            && !familySwitchRecorder!!.processEnded()
        ) {
            return familySwitchRecorder
        }
        if (diyHomeRecorder != null
            && !diyHomeRecorder!!.processEnded()
        ) {
            return diyHomeRecorder
        }
        return null
    }

    fun recordRequest(start: Boolean, name: String, cache: Boolean) {
        getWorkingRecorder()?.recordRequest(start, name, cache)
    }

    fun recordUi(view: View?) {
        val workingRecorder = getWorkingRecorder()
        if (workingRecorder != null) {
            workingRecorder.endProcess()
            recordeEnded(workingRecorder)
        }
    }

    internal fun recordeEnded(recorder: Recorder) {
        // Compares against all three slots, so a recorder is cleared wherever it is stored.
        if (deviceListRecorder == recorder) deviceListRecorder = null
        if (familySwitchRecorder == recorder) familySwitchRecorder = null
        if (diyHomeRecorder == recorder) diyHomeRecorder = null
    }

    fun startRecordDeviceList() {
        deviceListRecorder = DeviceListRecorder()
    }

    fun startRecordDiyHome() {
        diyHomeRecorder = OpenDiyHomeRecorder()
    }

    fun startRecordFamilySwitch() {
        val openDiyHome: Boolean =
            MicroContext.getApplication().getResources().getBoolean(R.bool.open_diyHome)
        // The open_diyHome resource flag picks the constructor: when it is true the recorder gets
        // the explicit key shown, otherwise its default.
        if (openDiyHome) {
            familySwitchRecorder = FamilySwitchRecorder("DIYHome_changeSpace")
        } else {
            familySwitchRecorder = FamilySwitchRecorder()
        }
    }
}
