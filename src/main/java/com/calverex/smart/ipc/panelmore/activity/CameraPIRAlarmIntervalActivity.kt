/*
 * Alarm-interval list screen that holds no logic of its own: it creates
 * CameraPIRAlarmIntervalPresenter in onCreate and forwards checks, clicks, progress changes and
 * the pause, resume and destroy callbacks to it. Switch events are ignored.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.CameraPIRAlarmIntervalPresenter

class CameraPIRAlarmIntervalActivity : BaseListActivity(), OnItemOperateListener {

    /**
     * Null until onCreate, so the null-checked calls do nothing if an event arrives earlier.
     */
    private var mPresenter: CameraPIRAlarmIntervalPresenter? = null
    override fun getActivityTitle(): String {
        return getString(R.string.ipc_alarm_interval_set)
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {

    }

    override fun onChecked(id: String?, isChecked: Boolean) {
       mPresenter?.onChecked(id,isChecked)
    }

    override fun onClick(id: String?) {
        mPresenter?.onClick(id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()

        mPresenter?.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        mPresenter?.onPause()
    }

    override fun onProgressChanged(id: String?, progress: Int) {
        mPresenter?.onProgressChanged(id,progress)
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    private fun initPresenter() {
        // Called after super.onCreate, passing the mDevId field inherited from BaseListActivity.
        mPresenter = CameraPIRAlarmIntervalPresenter(this,this, mDevId)
    }

    companion object{
        /**
         * Always returns an intent despite the nullable return type; the device id goes under the
         * extra_camera_uuid key, and a null devId is stored as a null extra.
         */
        fun getActivityIntent(devId: String?, activity: Context?): Intent? {
            val intent = Intent(activity, CameraPIRAlarmIntervalActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }

}
