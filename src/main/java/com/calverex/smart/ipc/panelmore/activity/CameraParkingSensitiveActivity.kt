/*
 * Collision-sensitivity list screen that creates a CameraParkingSensitivePresenter in onCreate and
 * forwards check events and the pause, resume and destroy callbacks to it.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R

import kotlin.jvm.JvmStatic

/**
 *  碰撞感应灵敏度设置页面
 */
class CameraParkingSensitiveActivity : BaseListActivity() {

    /**
     * Null until onCreate; the ?. calls skip it before then.
     */
    private var mPresenter: CameraParkingSensitivePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraParkingSensitivePresenter(this, this, mDevId)
    }

    override fun getActivityTitle(): String {
        return getString(R.string.parking_collision_event_sensitivity)
    }

    /**
     * Switch and click events are ignored on this page; only onChecked is forwarded.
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

        @JvmStatic
        fun getCameraParkingSensitiveActivityIntent(devId: String?, activity: Context?): Intent {
            val intent = Intent(activity, CameraParkingSensitiveActivity::class.java)
            intent.putExtra("extra_camera_uuid",devId)
            return intent
        }
    }


}
