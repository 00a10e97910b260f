/*
 * Shows a dismissable banner whose text ends in a tappable link that routes to the push_setting
 * page. On construction the layout is inflated into this view, then initView checks the stored
 * closed flag in AlarmRemindTipUtils. If the flag is set, the banner hides itself and wires
 * nothing; otherwise it sets up the title text and the close button. Tapping close hides the
 * banner and records the closed state, so instances created later start hidden.
 */
package com.calverex.smart.message.base.activity.remind.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.message.R
import com.calverex.smart.message.base.utils.AlarmRemindTipUtils

import kotlin.jvm.JvmOverloads

class AlarmRemindTipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    init {
        // With attachToRoot true, the children are added directly under this RelativeLayout and
        // the returned view is this layout, so findViewById in initView searches those children.
        val view = LayoutInflater.from(context).inflate(R.layout.personal_alarm_tip_view, this, true)
        initView(view)
    }

    private fun initImageView(imgClose: ImageView) {
        imgClose.setOnClickListener {
            // This hides only the current instance; setClose persists the choice that initView
            // reads on the next construction.
            this@AlarmRemindTipView.visibility = GONE
            AlarmRemindTipUtils.setClose()
        }
    }

    private fun initTitleView(tvTitle: TextView) {
        // The two trailing spaces separate the message from the link text.
        val title = context.getString(R.string.thing_alarm_support_sms_phone) + "  "
        val go = context.getString(R.string.thing_go_alarm_remind)
        val allMessage = title + go
        // goIndex is where the link text starts. For example, a 10-char title plus 2 spaces and a
        // 4-char link gives 16 chars and goIndex 12, so [0,12) is plain text and [12,16) is the
        // link.
        val goIndex = allMessage.length - go.length

        val spannableStringBuilder = SpannableStringBuilder(allMessage)
        val spanColor = ForegroundColorSpan(ContextCompat.getColor(context, R.color.thing_theme_color_b1_n3))
        /** 这里将显示的文字设置为默认颜色 */
        spannableStringBuilder.setSpan(spanColor, 0, goIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // The clickable span opens the push_setting route, and updateDrawState drops the default
        // underline so the link shows only by its color.
        val spanListener = object : ClickableSpan() {
            override fun onClick(widget: View) {
                UrlRouter.execute(UrlBuilder(context, "push_setting"))
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        spannableStringBuilder.setSpan(spanListener, goIndex, allMessage.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.thing_theme_color_m4)), goIndex, allMessage.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan; the
        // transparent highlight hides the press flash.
        tvTitle.movementMethod = LinkMovementMethod.getInstance()
        tvTitle.setText(spannableStringBuilder)
        tvTitle.highlightColor = resources.getColor(android.R.color.transparent)
        this@AlarmRemindTipView.setBackgroundColor(ContextCompat.getColor(context, R.color.thing_theme_color_m4_alpha_10))
    }

    private fun initView(view: View) {
        // The closed check runs before any view lookup, so a closed banner never gets its text or
        // listeners.
        if (AlarmRemindTipUtils.isClosed()) {
            this.visibility = GONE
            return
        }
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val imgClose = view.findViewById<ImageView>(R.id.imgClose)
        initTitleView(tvTitle)
        initImageView(imgClose)
    }

}
