/*
 * Parking-mode list screen, reachable through the camera_park_mode route, that forwards switch,
 * click and check events plus pause, resume and destroy to a CameraParkingModePresenter created in
 * onCreate. Unlike the sibling pages, its listener overrides take non-null ids.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.CameraParkingModePresenter
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

import kotlin.jvm.JvmStatic

/**
 * 停车模式设置页面
 */
@ThingPageRoute(path = "camera_park_mode")
class CameraParkingModeActivity : BaseListActivity() {

    /**
     * Stays null before onCreate; every forwarding call uses ?. so early events are dropped.
     */
    private var mPresenter: CameraParkingModePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraParkingModePresenter(this, this, mDevId)
    }

    override fun getActivityTitle(): String {
        return getString(R.string.parking_mode_setting)
    }

    override fun onSwitched(id: String, isOpen: Boolean) {
        mPresenter?.onSwitched(id, isOpen)
    }

    override fun onClick(id: String) {
        mPresenter?.onClick(id)
    }

    override fun onChecked(id: String, isChecked: Boolean) {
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

        // The presenter is torn down after the activity's own onDestroy has run.
        mPresenter?.onDestroy()
    }

    companion object {

        /**
         * JvmStatic lets Java callers invoke this as a static method; the device id is stored
         * under extra_camera_uuid, as on the other pages.
         */
        @JvmStatic
        fun getGotoCameraParkingModeActivityIntent(devId: String?,context: Context?): Intent {
            val intent = Intent(context,CameraParkingModeActivity::class.java)
            intent.putExtra("extra_camera_uuid",devId)
            return intent
        }
    }


}
