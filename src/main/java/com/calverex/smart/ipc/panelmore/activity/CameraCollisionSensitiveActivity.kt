/*
 * Shows the collision alarm sensitivity setting as a list page and sends its lifecycle and
 * checkbox events to a CameraCollisionSensitivePresenter. The presenter is built in onCreate from
 * the inherited mDevId. Pause, resume and destroy follow the base class call, and switch and click
 * callbacks do nothing. The companion creates the launch intent with the device id stored under
 * "extra_camera_uuid".
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R

class CameraCollisionSensitiveActivity : BaseListActivity() {
    /**
     * Null until onCreate, so the safe calls ignore any callback that fires earlier.
     */
    private var mPresenter: CameraCollisionSensitivePresenter? = null

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_alarm_sensitivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraCollisionSensitivePresenter(this, this, mDevId)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {

    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    override fun onClick(id: String?) {

    }

    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    companion object {
        @JvmStatic
        fun getCameraCollisionSensitiveActivityIntent(devId: String?, activity: Context?): Intent {
            val intent = Intent(activity, CameraCollisionSensitiveActivity::class.java)
            // A null devId goes into the intent unchecked.
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
