/*
 * A list screen for the doorbell do-not-disturb setting. Only switch toggles reach
 * DoorbellNotDisturbSetPresenter, while check and click callbacks are empty. The presenter is
 * created in onCreate and then follows resume, pause and destroy.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

/**
 * 门铃模式-请勿打扰模式
 */
@ThingPageRoute(path = "ipc_doorbell_disturb_config")
class DoorbellNotDisturbSetActivity : BaseListActivity() {
    companion object {
        @JvmStatic
        fun getDoorbellNotDisturbSetActivityIntent(devId: String?, activity: Context?): Intent {
            return Intent(activity, DoorbellNotDisturbSetActivity::class.java).apply {
                putExtra("extra_camera_uuid", devId)
            }


        }
    }

    /**
     * Null until onCreate; the ?. calls drop any callback that comes earlier.
     */
    private var mPresenter: DoorbellNotDisturbSetPresenter? = null

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_doorbell_do_not_disturb_title)
    }

    /**
     * Check events are ignored; this screen acts only on switches.
     */
    override fun onChecked(id: String?, isChecked: Boolean) {

    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
        mPresenter?.onSwitched(id, isOpen)
    }

    override fun onClick(id: String?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created after super.onCreate, so mDevId is read after the base activity's onCreate.
        mPresenter = DoorbellNotDisturbSetPresenter(this, this, mDevId)
    }


    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }
}
