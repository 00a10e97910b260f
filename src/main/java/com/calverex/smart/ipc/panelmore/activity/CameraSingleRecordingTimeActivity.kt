/*
 * A list screen for the single recording duration, reachable through its page route or through the
 * static intent builder. Only check events and resume, pause and destroy reach
 * CameraSingleRecordingTimePresenter; switch and click callbacks do nothing. The presenter exists
 * only after onCreate, and the ?. calls drop anything earlier.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

/**
 * 单次录像时长
 */
@ThingPageRoute(path = "camera_recording_time")
class CameraSingleRecordingTimeActivity : BaseListActivity() {
    companion object {
        @JvmStatic
        fun getCameraSingleRecordingTimeActivityIntent(devId: String?, activity: Context?): Intent {
            return Intent(activity, CameraSingleRecordingTimeActivity::class.java).apply {
                putExtra("extra_camera_uuid", devId)
            }

        }
    }

    /**
     * Null until onCreate, so earlier callbacks are dropped.
     */
    private var mPresenter: CameraSingleRecordingTimePresenter? = null

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_single_recording_time)
    }

    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    /**
     * Switch events are ignored; only checked items matter on this screen.
     */
    override fun onSwitched(id: String?, isOpen: Boolean) {

    }

    override fun onClick(id: String?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built after super.onCreate, so mDevId is read after the base activity has set itself up.
        mPresenter = CameraSingleRecordingTimePresenter(this, this, mDevId)
    }


    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }
}
