/*
 * A list screen for the camera's recording duration setting. It forwards check, click and switch
 * events, along with resume, pause and destroy, to a CameraRecordingTimePresenter created in
 * onCreate. Every forward uses ?., so a callback that arrives before onCreate is dropped.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.CameraRecordingTimePresenter

class CameraRecordingTimeActivity : BaseListActivity(), OnItemOperateListener {
    companion object {
        /**
         * Puts devId under the "extra_camera_uuid" key. A null context or devId is passed through
         * as is, and the returned intent is never null despite the nullable type.
         */
        fun getActivityIntent(devId: String?, activity: Context?): Intent? {
            val intent = Intent(activity, CameraRecordingTimeActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)

            return intent
        }
    }

    /**
     * Null until initPresenter runs in onCreate.
     */
    private var mPresenter: CameraRecordingTimePresenter? = null

    private fun initPresenter() {
        // Called only after super.onCreate, so mDevId is read after the base activity's own
        // onCreate.
        mPresenter = CameraRecordingTimePresenter(this, this, mDevId)
    }

    override fun getActivityTitle(): String? {
        return getString(R.string.ipc_recording_duration)
    }


    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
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
        // The presenter is torn down after the base activity's onDestroy.
        mPresenter?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    /**
     * Progress changes are ignored on this screen.
     */
    override fun onProgressChanged(id: String?, progress: Int) {

    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
        // Switch events go to the presenter's onSwitch, a method whose name differs from this
        // callback's.
        mPresenter?.onSwitch(id, isOpen)
    }

}
