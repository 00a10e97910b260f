/*
 * Hosts the collision alert settings list and forwards every switch toggle, click and checkbox
 * change to a CameraCollisionAlertPresenter. It also forwards pause, resume and destroy. The page
 * is registered under the route path "camera_collision_alert", and the companion builds an
 * explicit intent that carries the device id under "extra_camera_uuid". The presenter is created
 * in onCreate from the inherited mDevId.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.CameraCollisionAlertPresenter
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

@ThingPageRoute(path = "camera_collision_alert")
class CameraCollisionAlertActivity : BaseListActivity() {
    /**
     * Null until onCreate; the ?. calls drop any event that arrives before then.
     */
    private var mPresenter: CameraCollisionAlertPresenter? = null

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_collision_alarm);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraCollisionAlertPresenter(this, this, mDevId)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy();
    }

    /**
     * Unlike the sensitivity screens, this page passes switch events on, and ids here are
     * non-null.
     */
    override fun onSwitched(id: String, isOpen: Boolean) {
        mPresenter?.onSwitched(id, isOpen)
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    /**
     * Clicks also reach the presenter here, which is what lets rows on this page respond to taps.
     */
    override fun onClick(id: String) {
        mPresenter?.onClick(id)

    }

    override fun onChecked(id: String, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    companion object {
        @JvmStatic
        fun getGotoCameraCollisionAlertActivityIntent(devId: String?, context: Context?): Intent {
            val intent = Intent(context, CameraCollisionAlertActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
