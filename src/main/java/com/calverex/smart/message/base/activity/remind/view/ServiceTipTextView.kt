/*
 * Renders a one-line service notice whose content depends on a ServerStatus and, for some
 * statuses, a ServerType. Callers drive it through setServiceTip. NONE hides the view. BOUGHT
 * shows a balance tip ending in a tappable recharge link that invokes the caller's charge
 * callback. NOT_PURCHASED, EXPIRED and USED_UP show a plain message chosen by getServiceText, with
 * a different background and text color. Any other status leaves the view untouched.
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
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.usecase.ServerStatus
import com.calverex.smart.message.base.activity.remind.usecase.ServerType

import kotlin.jvm.JvmOverloads

class ServiceTipTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * The status is matched first and then the type to pick a string resource. Only PHONE and SMS
     * under these three statuses have text; every other pair yields an empty string.
     */
    private fun getServiceText(serverType: ServerType, serverStatus: ServerStatus): String {
        return when (serverStatus) {
            ServerStatus.NOT_PURCHASED -> {
                when (serverType) {
                    ServerType.PHONE -> {
                        context.getString(R.string.thing_phone_notice_not_purchased)
                    }
                    ServerType.SMS -> {
                        context.getString(R.string.thing_sms_notice_not_purchased)
                    }
                    else -> ""
                }
            }
            ServerStatus.EXPIRED -> {
                when (serverType) {
                    ServerType.PHONE -> {
                        context.getString(R.string.thing_phone_notice_has_expired)
                    }
                    ServerType.SMS -> {
                        context.getString(R.string.thing_sms_notice_has_expired)
                    }
                    else -> ""
                }
            }
            ServerStatus.USED_UP -> {
                when (serverType) {
                    ServerType.PHONE -> {
                        context.getString(R.string.thing_phone_notice_has_used_up)
                    }
                    ServerType.SMS -> {
                        context.getString(R.string.thing_sms_notice_has_used_up)
                    }
                    else -> ""
                }
            }

            else -> ""
        }
    }

    /**
     * charge is called only from the clickable span built in the BOUGHT branch; no other status
     * uses it.
     */
    fun setServiceTip(serverType: ServerType, status: ServerStatus, charge: () -> Unit) {

        when (status) {
            ServerStatus.NONE -> {
                this@ServiceTipTextView.visibility = GONE
            }
            ServerStatus.BOUGHT -> {
                // Visibility is set to VISIBLE only in this branch, and the message branches below
                // leave it as it was.
                this@ServiceTipTextView.visibility = VISIBLE
                val title = context.getString(R.string.thing_check_balance_tip)
                val recharge = context.getString(R.string.thing_check_balance)
                val allMessage = title + recharge
                // rechargeIndex splits the text, with no separator added between the parts. For
                // example, a 12-char tip and a 4-char link make allMessage 16 chars and
                // rechargeIndex 12, so the tip takes [0,12) and the link takes [12,16).
                val rechargeIndex = allMessage.length - recharge.length

                val spannableStringBuilder = SpannableStringBuilder(allMessage)
                val spanColor = ForegroundColorSpan(ContextCompat.getColor(context, R.color.thing_theme_color_b1_n3))
                /** 这里将 显示的文字设置为 默认颜色 */
                spannableStringBuilder.setSpan(
                    spanColor,
                    0,
                    rechargeIndex,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                // Tapping the link calls charge; the underline is turned off so the link is marked
                // only by the color span.
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        charge()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }
                spannableStringBuilder.setSpan(
                    clickableSpan,
                    rechargeIndex,
                    allMessage.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.thing_theme_color_m4)),
                    rechargeIndex,
                    allMessage.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                // LinkMovementMethod routes touches to the clickable span, and the transparent
                // highlight removes the tap flash.
                movementMethod = LinkMovementMethod.getInstance()
                setText(spannableStringBuilder)
                setBackgroundColor(ContextCompat.getColor(context, R.color.thing_theme_color_m4_alpha_10))
                highlightColor = resources.getColor(android.R.color.transparent)
            }

            ServerStatus.NOT_PURCHASED,
            ServerStatus.EXPIRED,
            ServerStatus.USED_UP,
            -> {
                // Assigning a plain string drops any spans left by an earlier BOUGHT call; when
                // the type is unmatched, this text is empty.
                text = getServiceText(serverType, status)
                setBackgroundColor(ContextCompat.getColor(context, R.color.thing_theme_color_m1_alpha_10))
                setTextColor(ContextCompat.getColor(context, R.color.thing_theme_color_m1))
            }

            else -> {}
        }
    }
}
