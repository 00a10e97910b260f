/*
 * Hosts the message push settings list and hands its behaviour to a CameraMsgPushPresenter. That
 * presenter is created in onCreate with this activity as both context and view, plus the device
 * id. Row click, check and switch callbacks, and the pause, resume and destroy callbacks, are
 * forwarded to it. A call that arrives before onCreate is dropped by the null-safe access.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.CameraMsgPushPresenter
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

@ThingPageRoute(path = "camera_message_setting")
class CameraMsgPushActivity : BaseListActivity() {
    private var mPresenter: CameraMsgPushPresenter? = null

    override fun onClick(id: String) {
        mPresenter?.onClick(id)
    }

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_message_push_setting)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraMsgPushPresenter(
            this,
            this,
            mDevId
        )
    }

    override fun onChecked(id: String, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onSwitched(id: String, isOpen: Boolean) {
        mPresenter?.onSwitched(id, isOpen)
    }

    public override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    public override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    /**
     * The presenter is torn down after the base class finishes its own destroy.
     */
    public override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    companion object {
        @JvmStatic
        fun getGotoCameraMsgPushActivityIntent(devId: String?, context: Context?): Intent {
            val intent = Intent(context, CameraMsgPushActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
