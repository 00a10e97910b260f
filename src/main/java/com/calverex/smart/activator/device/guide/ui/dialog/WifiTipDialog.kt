/*
 * Bottom-sheet dialog that asks the user to join Wi-Fi manually, and reports taps on close and
 * settings to the event upload kit together with linkMode. The constructor inflates the layout,
 * keeps the views, wires the clicks and then calls checkWifiState to choose the content. When
 * isSupport5G is true, it shows a generic message with an inert tip. Otherwise it shows the 2.4G
 * wording, a tappable help link, a custom or bundled image, and an ignore link.
 */
package com.calverex.smart.activator.device.guide.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.drawable.ScalingUtils
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.dialog.BaseBottomDialog
import com.calverex.smart.activator.ui.kit.utils.CommonServiceManager
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.widget.ThingSimpleDraweeView

class WifiTipDialog(
    context: Activity,
    private val isSupport5G: Boolean,
    private val iconUrl: String?,
    private val linkMode: Int
) :
    BaseBottomDialog(context) {
    val context = context

    private var title: TextView? = null
    private var tvTip: TextView? = null
    private var imgTip: ThingSimpleDraweeView? = null
    private var tvIgnore: TextView? = null

    init {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.activator_dialog_wifi_tip, null, false)
        setContentView(contentView)
        val clRoot = contentView.findViewById<ConstraintLayout>(R.id.cl_root)
        title = contentView.findViewById(R.id.tv_title)
        tvTip = contentView.findViewById(R.id.tv_wifi_tip)
        imgTip = contentView.findViewById(R.id.img_wifi_tip)
        tvIgnore = contentView.findViewById(R.id.tv_ignore)
        setWindowParams(clRoot, window)

        val imgClose = contentView.findViewById<ImageView>(R.id.img_close)
        val btnSetting = contentView.findViewById<Button>(R.id.btn_setting)

        imgClose.setOnClickListener {
            dismiss()
            ThingActivatorEventPointsUploadKit.getInstance()
                .clickWifiConnectDialogIgnore(linkMode)
        }
        // The settings button does not dismiss the dialog, so it is still showing when the user
        // returns from system settings.
        btnSetting.setOnClickListener {
            Wifi.openWifiSetting()
            ThingActivatorEventPointsUploadKit.getInstance()
                .clickWifiConnectDialogGoSetting(linkMode)
        }
        tvTip?.setOnClickListener {
            // The help URL arrives through a callback, and the jump uses its method_url.
            CommonServiceManager.getHelpUrl { CommonServiceManager.jumpHelp(context, it.method_url) }
        }
        tvIgnore?.setOnClickListener {
            dismiss()
        }
        checkWifiState()
    }

    /**
     * Applies the 5G-capable state first and returns early when isSupport5G is true; otherwise
     * each later line overrides that baseline, so any new field needs a value on both paths.
     */
    private fun checkWifiState() {
        title?.text = getString(R.string.thing_activator_manual_connect_wifi_title)
        tvTip?.text = getString(R.string.thing_activator_manual_connect_wifi_message)
        imgTip?.setActualImageResource(R.drawable.activator_connect_wifi_tip)
        // Disabled so that tapping the tip does nothing in the 5G case; the 2.4G branch enables it
        // again.
        tvTip?.isEnabled = false
        tvTip?.setTextColor(ThingTheme.B4().n1)
        tvIgnore?.visibility = View.GONE
        if (isSupport5G) return
        title?.text = getString(R.string.thing_activator_manual_connect_wifi_2_4G_title)
        tvTip?.text = getString(R.string.thing_activator_manual_connect_wifi_2_4G_message)
        tvTip?.isEnabled = true
        tvTip?.setTextColor(ThingTheme.m4)
        if (iconUrl.isNullOrBlank()) {
            imgTip?.setActualImageResource(R.drawable.activator_connect_two_four_wifi_tip)
        } else {
            // Remote icons are scaled to fit inside the view, while the bundled fallback keeps the
            // layout's scale type.
            imgTip?.hierarchy?.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
            imgTip?.setImageURI(iconUrl)
        }
        tvIgnore?.visibility = View.VISIBLE
    }
}
