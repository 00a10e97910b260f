/*
 * Recording-method list screen that creates a CameraParkingRecordModePresenter in onCreate and
 * passes it only check events and the pause, resume and destroy callbacks.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R

import kotlin.jvm.JvmStatic

/**
 * 录制方式设置页面
 */
class CameraParkingRecordModeActivity : BaseListActivity() {

    /**
     * Null until onCreate; calls through ?. skip it before then.
     */
    private var mPresenter: CameraParkingRecordModePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraParkingRecordModePresenter(this, this, mDevId)
    }

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_recording_method)
    }

    /**
     * Switch and click events are dropped here; only onChecked reaches the presenter.
     */
    override fun onSwitched(id: String?, isOpen: Boolean) {
    }

    override fun onClick(id: String?) {
    }

    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onPause() {
        super.onPause()

        mPresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()

        mPresenter?.onResume()
    }

    override fun onDestroy() {

        super.onDestroy()

        mPresenter?.onDestroy()
    }

    companion object {

        /**
         * Builds the launch intent with the device id under extra_camera_uuid; a null context is
         * passed straight to the Intent constructor.
         */
        @JvmStatic
        fun getCameraParkingRecordModeActivityIntent(devId: String?, activity: Context?): Intent {
            val intent = Intent(activity, CameraParkingRecordModeActivity::class.java)
            intent.putExtra("extra_camera_uuid",devId)
            return intent
        }
    }


}
