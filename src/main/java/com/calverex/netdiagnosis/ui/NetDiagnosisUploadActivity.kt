/*
 * Shows a screen with one upload button that shares a network diagnosis result string passed in by
 * start(). When email or WeChat sharing is enabled in NetDiagnosisConfig, the button opens a
 * bottom sheet with rows to email or copy the result. When neither is enabled, the button copies
 * the result straight to the clipboard. Every row in the sheet, including cancel, closes it
 * through dismissDialog after a short delay.
 */
package com.calverex.netdiagnosis.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calverex.netdiagnosis.NetDiagnosisConfig
import com.calverex.netdiagnosis.R
import com.calverex.netdiagnosis.dialog.MyBottomSheetDialog
import com.calverex.netdiagnosis.util.copy2ClipBoard
import com.calverex.netdiagnosis.util.sendEmail
import com.calverex.smart.drawable.builder.StateListDrawableBuilder
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils

class NetDiagnosisUploadActivity : BaseToolbarActivity() {
    private lateinit var result: String

    /**
     * The dismiss is posted on the view's message queue, so it runs delayMillis later (200 ms by
     * default) on the main thread instead of inside the click handler.
     */
    private fun dismissDialog(view: View, dialog: BottomSheetDialog, delayMillis: Long = 200) {
        view.postDelayed({ dialog.dismiss() }, delayMillis)
    }

    private fun loadContent() {
        var contentView: View = LayoutInflater.from(this).inflate(R.layout.net_diagnosis_layout_net_diagnosis_upload, container, false)
        contentView.setBackgroundColor(ThingTheme.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b6))
        var layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        container.addView(contentView, layoutParams)

        contentView.findViewById<TextView>(R.id.netDiagnosisUpload).setOnClickListener {
            // Example: with email off and WeChat on, the sheet still opens, showing only the
            // WeChat row and the copy row.
            if (NetDiagnosisConfig.getSupportSendEmail() || NetDiagnosisConfig.getSupportSendWechat()) upload() else copy2ClipBoard(this, result)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        result = intent.getStringExtra(EXTRA_RESULT)?:""

        loadContent()
    }

    private fun upload() {

        val dialog = MyBottomSheetDialog(this)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.net_diagnosis_dialog_upload, null)

        // The !! throws if the drawable resource cannot be loaded.
        val normalBg = DrawableUtils.tintDrawable(
            ContextCompat.getDrawable(this, R.drawable.net_diagnosis_bg_share_normal)!!,
            ThingTheme.greyColor(ThingTheme.getB4())
        )
        // Uses the same grey as normalBg, passed through pressedColor, so the two states differ in
        // that shade and in their base drawables.
        val pressedBg = DrawableUtils.tintDrawable(
            ContextCompat.getDrawable(this, R.drawable.net_diagnosis_bg_share_pressed)!!,
            ThingTheme.pressedColor(ThingTheme.greyColor(ThingTheme.getB4()))
        )
        // In the pressed or selected state it draws pressedBg and in any other state normalBg.
        // This one drawable object is set on all three icon views.
        val d = StateListDrawableBuilder()
            .normal(normalBg)
            .pressed(pressedBg)
            .selected(pressedBg)
            .build()

        // btn is declared as Any and reassigned several times. After each assignment Kotlin
        // smart-casts it to the assigned view type, which is what lets setBackground and
        // setOnClickListener compile.
        var btn: Any
        btn = dialogView.findViewById<ImageView>(R.id.btnMailImg)
        btn.setBackground(d)
        btn = dialogView.findViewById<LinearLayout>(R.id.btnMail)
        // When email is off the row is GONE rather than INVISIBLE, so it takes no space in the
        // sheet.
        btn.visibility = if(NetDiagnosisConfig.getSupportSendEmail()) View.VISIBLE else View.GONE
        btn.setOnClickListener {
            sendEmail(this, result, NetDiagnosisConfig.getEmail())
            dismissDialog(dialogView, dialog)
        }
        btn = dialogView.findViewById<ImageView>(R.id.btnWechatImg)
        btn.setBackground(d)
        btn = dialogView.findViewById<LinearLayout>(R.id.btnWechat)
        btn.visibility = if(NetDiagnosisConfig.getSupportSendWechat()) View.VISIBLE else View.GONE
        btn.setOnClickListener {
            dismissDialog(dialogView, dialog)
        }
        btn = dialogView.findViewById<ImageView>(R.id.btnCopyImg)
        btn.setBackground(d)
        // The copy row has no visibility check, so it is always present in the sheet.
        dialogView.findViewById<LinearLayout>(R.id.btnCopy).setOnClickListener {
            copy2ClipBoard(this, result)
            dismissDialog(dialogView, dialog)
        }

        dialogView.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            dismissDialog(dialogView, dialog)
        }

        // The content is set before show(), so the sheet opens with its rows already configured.
        dialog.setContentView(dialogView)
        dialog.show()
    }

    companion object {
        private const val EXTRA_RESULT = "EXTRA_RESULT"
        /**
         * Callers must launch the screen through this method, because onCreate reads the result
         * only from the EXTRA_RESULT extra.
         */
        @JvmStatic
        fun start(context: Context, result: String) {
            var intent = Intent(context, NetDiagnosisUploadActivity::class.java)
            intent.putExtra(EXTRA_RESULT, result)
            context.startActivity(intent)
        }
    }
}
