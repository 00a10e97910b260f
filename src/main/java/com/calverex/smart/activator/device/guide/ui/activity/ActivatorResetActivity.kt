/*
 * Entry screen for resetting a device during activation. It reads the link mode and gateway id
 * from the intent into a view model, then builds its navigation graph at runtime. The graph starts
 * on the device-reset fragment, or on Wi-Fi input when the view model's data provider supports
 * only Wi-Fi. The intent extras become the start destination's arguments. actionStart builds the
 * matching intent, and initSystemBarColor tints the bars with the activator colour.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.get
import androidx.navigation.findNavController
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorActivityResetBinding
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.theme.isDarkActivatorColor
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

class ActivatorResetActivity : BaseActivity() {

    private lateinit var binding: ActivatorActivityResetBinding

    private val viewModel by viewModels<ActivatorResetViewModel>()

    private fun initBundle() {
        // Defaults to -1 when no mode extra is present.
        val linkmode = intent.getIntExtra(LINK_MODE, -1)
        viewModel.setLinkmode(linkmode)
        // A missing or null gateway id becomes an empty string.
        val gwId = intent.getStringExtra(GWID).orEmpty()
        viewModel.setGwId(gwId)
    }

    private fun redirect() {
        val controller = findNavController(R.id.nav_host_fragment)
        val navigation = controller.navInflater.inflate(R.xml.navigation_activator_reset)
        // Device reset is the default start. The check below can replace it before the graph is
        // set.
        navigation.setStartDestination(R.id.fragment_device_reset)
        if (viewModel.dataProvider.onlySupportWifi()) {
            navigation.setStartDestination(R.id.fragment_wifi_input)
        }
        // Passing intent.extras hands the launch extras, including guide_Info_bean, to the start
        // fragment as its arguments.
        controller.setGraph(navigation, intent.extras)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivatorActivityResetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs before redirect, so the view model already holds the link mode and gateway id when
        // the start destination is chosen.
        initBundle()

        redirect()

    }

    override fun getPageName() = ActivatorResetActivity::class.java.simpleName

    companion object {
        const val LINK_MODE = "config_mode"
        const val GWID = "config_gwid"

        /**
         * @param context the activity that launched with [Activity.startActivity]
         */
        @JvmOverloads
        fun actionStart(
            context: Context,
            mode: Int? = -1,
            gwId: String? = "",
            guideInfoBean: ThingPidGuideInfoBean? = null,
            direction: Int = 0,
            finish: Boolean = false
        ) {
            // Keys match those read in initBundle. With the defaults, the extras carry mode -1, an
            // empty gateway id and no guide bean.
            val intent = Intent(context, ActivatorResetActivity::class.java)
                .apply {
                    putExtra(LINK_MODE, mode)
                    putExtra(GWID, gwId)
                    putExtra("guide_Info_bean", guideInfoBean)
                }
            // A context that is not an Activity is passed on as null. The direction and finish
            // values are forwarded unchanged.
            BaseActivityUtils.startActivity(context as? Activity, intent, direction, finish)
        }
    }

    override fun initSystemBarColor() {
        // The light-bar flag is the opposite of isDarkActivatorColor, so dark activator colours
        // get light bar content.
        CommonUtil.initSystemBarColor(
            this,
            getActivatorColor(),
            true,
            !isDarkActivatorColor()
        )
        ThingBarUtils.setStatusBarColor(this, getActivatorColor())
        val root = binding.root
        // root[0] is the first child of the binding's root view group. Insets are requested on
        // that child after the bar colours change.
        ViewCompat.requestApplyInsets(root[0])
    }
}
