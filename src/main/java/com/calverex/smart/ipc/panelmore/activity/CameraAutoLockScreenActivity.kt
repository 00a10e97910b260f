/*
 * Shows the auto lock screen setting as a list page and passes its lifecycle and checkbox events
 * to a CameraAutoLockScreenPresenter. The presenter is built in onCreate from the inherited
 * mDevId. Pause, resume and destroy reach it only after the base class has handled them, and
 * switch and click events are ignored. The companion builds the launch intent and stores the
 * device id under "extra_camera_uuid".
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R

class CameraAutoLockScreenActivity : BaseListActivity() {
    /**
     * Stays null until onCreate, so the safe calls in the other callbacks do nothing if an event
     * arrives earlier.
     */
    private var mPresenter: CameraAutoLockScreenPresenter? = null
    override fun getActivityTitle(): String {
        return getString(R.string.ipc_auto_lock_screen_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraAutoLockScreenPresenter(this, this, mDevId)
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
        fun getCameraAutoLockScreenActivityIntent(devId: String?, activity: Context?): Intent {
            val intent = Intent(activity, CameraAutoLockScreenActivity::class.java)
            // A null devId is stored as is; no check is made here.
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }

}
