/*
 * Settings page for the multi-camera view with one switch, the wake-up option, saved as a boolean.
 * The switch state is stored with SharedPreferencesUtil in the "ipc_multi_wakeup" store under
 * "camera_multi_wakeup_set". It defaults to on when nothing has been saved yet. The theme and
 * layout are applied in onCreate before the toolbar and views are set up, because both of those
 * look up views in that layout.
 */
package com.calverex.smart.ipc.camera.multi.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.calverex.smart.camera.base.utils.StatusBarCompat
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.stencil.base.activity.BaseActivity

/**
 *
 * Multi-screen setup page.
 */
class CameraMultiSetActivity : BaseActivity() {
    private var wakeSwitchBtn: SwitchButton? = null
    private var sharedPreferencesUtil: SharedPreferencesUtil? = null
    private var mDevId: String? = null
    private var wakeTitleTxt: TextView? = null
    override fun isAdaptTheme(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.newCameraTheme)
        setContentView(R.layout.camera_activity_mutil_set)
        initToolbar()
        initView()
    }

    private fun initView() {
        wakeTitleTxt = findViewById(R.id.menu_list_title)
        wakeTitleTxt?.setText(R.string.ipc_multi_view_settings_wake_up)
        wakeSwitchBtn = findViewById(R.id.sb_switch)
        sharedPreferencesUtil = SharedPreferencesUtil(this, "ipc_multi_wakeup")
        // Each toggle writes the new value at once; there is no separate save step.
        wakeSwitchBtn?.setOnCheckedChangeListener { _, checked ->
            sharedPreferencesUtil?.putBooleanValue(
                "camera_multi_wakeup_set",
                checked
            )
        }
        val booleanValue =
            sharedPreferencesUtil!!.getBooleanValue("camera_multi_wakeup_set", true)
        // The saved value, or true if none is saved, is restored without firing the listener, so
        // opening the page does not write the preference back.
        wakeSwitchBtn?.setCheckedNoEvent(booleanValue)
    }

    override fun getPageName(): String {
        return ""
    }

    override fun initToolbar() {
        // An existing toolbar is reused; the lookup only runs when none is set.
        if (null == mToolBar) {
            mToolBar = findViewById<View>(R.id.toolbar_top_view) as Toolbar
        }
        setTitle(R.string.activity_title_setting)
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#1B1B1B"))
        // The back arrow uses a white drawable, which matches the dark status bar color set on the
        // line above.
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white, null)
    }

}
