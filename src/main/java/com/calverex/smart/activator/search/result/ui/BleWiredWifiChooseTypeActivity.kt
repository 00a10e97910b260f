/*
 * A full-window activity, anchored to the bottom, that asks whether to use a wired or a wireless
 * way and returns the choice through result code 528. Callers open it with openPage, which uses
 * request code 528. Picking wired puts use_wired_type true, picking wireless puts it false, and
 * closing puts cancel_choose true without use_wired_type. Each path then leaves with
 * BaseActivityUtils.back(this, 3), matching the 3 passed when opening.
 */
package com.calverex.smart.activator.search.result.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.search.result.databinding.ActivatorActivityBleWiredChooseTypeBinding
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

class BleWiredWifiChooseTypeActivity : BaseActivity() {

    companion object {

        /**
         * The same string is returned by getPageName.
         */
        private const val TAG = "BlueWiredWifiChooseType"

        fun openPage(activity: Activity?) {

            if (activity == null)
                // With no activity the call only logs, and nothing is started.
                return loge("activity == null ", TAG)

            // The request code 528 equals the result code set on every exit, so callers must read
            // the extras to tell the outcome.
            BaseActivityUtils.startActivityForResult(
                activity,
                Intent(activity, BleWiredWifiChooseTypeActivity::class.java),
                528,
                3,
                false,
            )
        }
    }

    private lateinit var mRootView: ActivatorActivityBleWiredChooseTypeBinding

    override fun getPageName(): String {
        return "BlueWiredWifiChooseType"
    }

    override fun initSystemBarColor() {

        // On API level 35 the base system bar colouring is skipped, and every other level keeps
        // it.
        if (Build.VERSION.SDK_INT != 35) {
            super.initSystemBarColor()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mRootView = ActivatorActivityBleWiredChooseTypeBinding.inflate(layoutInflater)
        setContentView(mRootView.root)

        mRootView.toolbar.addRightAction(
            ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.CLOSE.resId) {
                val intent = Intent()
                intent.putExtra("cancel_choose", true)
                setResult(528, intent)
                BaseActivityUtils.back(this, 3)
            })

        // This runs after setContentView and before the listeners are bound, and it only changes
        // window layout.
        reSize()

        initView()
    }

    private fun initView() {

        mRootView.lvWiredWay.setOnClickListener {
            val intent = Intent()
            // This is the only path that sets use_wired_type to true.
            intent.putExtra("use_wired_type", true)
            setResult(528, intent)
            BaseActivityUtils.back(this, 3)
        }

        mRootView.lvWirelessWay.setOnClickListener {
            val intent = Intent()
            intent.putExtra("use_wired_type", false)
            setResult(528, intent)
            BaseActivityUtils.back(this, 3)
        }
    }

    private fun reSize() {

        // Clearing the decor padding lets content reach the window edges.
        window.decorView.setPadding(0, 0, 0, 0)

        val attribute = window.attributes
        attribute.width = WindowManager.LayoutParams.MATCH_PARENT
        attribute.height = WindowManager.LayoutParams.MATCH_PARENT
        // With both sizes at MATCH_PARENT, the window fills the screen, and the bottom gravity
        // fixes its anchor.
        attribute.gravity = Gravity.BOTTOM
        window.attributes = attribute
    }

}
