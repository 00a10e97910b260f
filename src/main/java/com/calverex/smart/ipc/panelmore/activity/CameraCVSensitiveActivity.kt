/*
 * Shows the movement event sensitivity setting as a list page and passes its lifecycle and
 * checkbox events to a CameraCVSensitivePresenter. The presenter is created in onCreate from the
 * inherited mDevId. Pause, resume and destroy are forwarded after the base class call, and switch
 * and click events are left empty. The companion returns an intent that carries the device id
 * under "extra_camera_uuid".
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R

class CameraCVSensitiveActivity : BaseListActivity() {

    /**
     * Null before onCreate, so the ?. calls below skip events that come in before the presenter
     * exists.
     */
    private var mPresenter: CameraCVSensitivePresenter? = null

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_movement_event_sensitivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraCVSensitivePresenter(this, this, mDevId)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy();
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
        fun getCameraCVSensitiveActivityIntent(devId: String?, activity: Context?): Intent {
            val intent = Intent(activity, CameraCVSensitiveActivity::class.java)
            // devId may be null and is put in the intent unchanged.
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
