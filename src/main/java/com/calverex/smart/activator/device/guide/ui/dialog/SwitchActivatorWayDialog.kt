/*
 * Bottom-sheet dialog for choosing between the EZ and AP pairing modes, each shown with a title
 * and an icon. Builder collects optional titles, icon URLs and a selection listener. createDialog
 * then inflates the layout, assigns the views to the dialog's fields, applies the window
 * parameters and passes each value through the private setters. Blank titles keep the layout's own
 * text, and blank icon URLs fall back to bundled drawables. Tapping either mode area passes the
 * dialog and the chosen ConfigModeEnum to the listener without dismissing it.
 */
package com.calverex.smart.activator.device.guide.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.ui.kit.dialog.BaseBottomDialog
import com.calverex.smart.widget.ThingSimpleDraweeView

class SwitchActivatorWayDialog(context: Activity) : BaseBottomDialog(context) {

    /**
     * These view references stay null until Builder.createDialog assigns them; every setter
     * reaches them through null-checked calls, so a setter called before that point does nothing.
     */
    private var tvApTitle: TextView? = null
    private var imgApIcon: ThingSimpleDraweeView? = null
    private var tvEzTitle: TextView? = null
    private var imgEzIcon: ThingSimpleDraweeView? = null
    private var ezContentView: View? = null
    private var apContentView: View? = null

    private fun setApTitle(apTitle: String?) {
        if (apTitle.isNullOrBlank()) return
        tvApTitle?.text = apTitle
    }

    private fun setApIcon(apIcon: String?) {
        setImgURI(imgApIcon, apIcon, R.drawable.thing_activator_select_ap_mode)
    }

    private fun setExTitle(ezTitle: String?) {
        if (ezTitle.isNullOrBlank()) return
        tvEzTitle?.text = ezTitle
    }

    private fun setEzIcon(ezIcon: String?) {
        setImgURI(imgEzIcon, ezIcon, R.drawable.thing_activator_select_ez_mode)
    }

    private fun setImgURI(img: ThingSimpleDraweeView?, url: String?, @DrawableRes defaultIcon: Int) {
        val defaultUri = UriUtil.getUriForResourceId(defaultIcon)
        // A null or blank URL becomes a resource URI for the bundled drawable; any other string is
        // parsed as given and handed to Fresco unchanged.
        val imageUri = if (url.isNullOrBlank()) defaultUri else Uri.parse(url)
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(imageUri)
            .setOldController(img?.controller)
            .setAutoPlayAnimations(true)
            .build()
        img?.controller = controller
    }

    /**
     * The dialog is passed in explicitly so the listener receives it and decides whether to
     * dismiss it; calling this again replaces both click handlers, and with a null listener taps
     * do nothing.
     */
    fun setSelectClickListener(dialog: Dialog, l: SelectClickListener?) {
        ezContentView?.setOnClickListener {
            l?.onSelectClickListener(dialog, ConfigModeEnum.EZ)
        }
        apContentView?.setOnClickListener {
            l?.onSelectClickListener(dialog, ConfigModeEnum.AP)
        }
    }

    interface SelectClickListener {
        fun onSelectClickListener(dialog: Dialog, mode: ConfigModeEnum)
    }

    class Builder(val context: Activity) {
        private var ezStatusTitle: String? = null//EZ 标题
        private var ezStatusIconUrl: String? = null//EZ 图标
        private var apStatusTitle: String? = null//AP标题
        private var apStatusIconUrl: String? = null//AP 图标
        private var switchClickListener: SelectClickListener? = null

        fun setEzTitle(ezTitle: String?): Builder {
            ezStatusTitle = ezTitle
            return this
        }

        fun setEzIcon(ezIcon: String?): Builder {
            ezStatusIconUrl = ezIcon
            return this
        }

        fun setApTitle(apTitle: String?): Builder {
            apStatusTitle = apTitle
            return this
        }

        fun setApIcon(apIcon: String?): Builder {
            apStatusIconUrl = apIcon
            return this
        }

        fun setSelectClickListener(l: SelectClickListener?): Builder {
            switchClickListener = l
            return this
        }

        fun createDialog(): SwitchActivatorWayDialog {
            val contentView =
                LayoutInflater.from(context).inflate(R.layout.activator_dialog_switch_way, null, false)
            val dialog = SwitchActivatorWayDialog(context).apply {
                setContentView(contentView)
                tvEzTitle = contentView.findViewById(R.id.tv_ez_title)
                imgEzIcon = contentView.findViewById(R.id.img_ez_icon)
                tvApTitle = contentView.findViewById(R.id.tv_ap_title)
                imgApIcon = contentView.findViewById(R.id.img_ap_icon)
                ezContentView = contentView.findViewById(R.id.view_ez_content)
                apContentView = contentView.findViewById(R.id.view_ap_content)
            }
            // Looked up through the dialog after setContentView, because cl_root is part of the
            // inflated content view.
            val clRoot = dialog.findViewById<ConstraintLayout>(R.id.cl_root)
            contentView.findViewById<ImageView>(R.id.img_close).setOnClickListener {
                dialog.dismiss()
            }
            // The setters run only after the view fields above are assigned; builder values left
            // unset arrive as null, which keeps the layout titles and the default icons.
            dialog.setWindowParams(clRoot, dialog.window)
            dialog.setApTitle(apStatusTitle)
            dialog.setApIcon(apStatusIconUrl)
            dialog.setExTitle(ezStatusTitle)
            dialog.setEzIcon(ezStatusIconUrl)
            dialog.setSelectClickListener(dialog, switchClickListener)
            return dialog
        }

    }

}
