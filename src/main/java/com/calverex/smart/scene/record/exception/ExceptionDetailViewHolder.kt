/*
 * Binds one log detail into a cell. The title stacks the detail name over its id, with separate
 * size and color spans. The caption shows the message, colored by execution status. The icon comes
 * from the entry or falls back to a bundled device drawable.
 */
package com.calverex.smart.scene.record.exception

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.constant.ExecuteDetailStatus
import com.calverex.smart.scene.model.log.LogDetail
import com.calverex.smart.scene.record.R
import com.calverex.smart.scene.record.databinding.SceneExceptionDetailItemBinding

internal class ExceptionDetailViewHolder(
    private val binding: SceneExceptionDetailItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(logDetail: LogDetail) {
        binding.cellException.apply {
            showIcon = true
            val detailNameSpan = SpannableStringBuilder().apply {
                // The name is followed by a newline so the id lands on a second line. The size
                // span covers only the name, e.g. "Lamp" gets 0..4 and the newline sits at index
                // 4.
                if (logDetail.detailName?.isNotBlank() == true) {
                    append("${logDetail.detailName}\n")
                    // Starting at 0 works because the name is always the first text appended.
                    setSpan(
                        AbsoluteSizeSpan(
                            context.resources.getDimensionPixelOffset(R.dimen.thing_theme_dimen_t4)
                        ),
                        0,
                        logDetail.detailName.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                // The id's spans are measured back from the end, so they stay correct whether or
                // not a name was added. For example, "Lamp\n" plus "a1b2" gives length 9 and the
                // span 5..9.
                if (logDetail.detailId?.isNotBlank() == true) {
                    append(logDetail.detailId)
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(context, R.color.thing_theme_color_b6_n3)
                        ),
                        length - logDetail.detailId.length,
                        length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // The id gets size t2, while the name above gets t4.
                    setSpan(
                        AbsoluteSizeSpan(
                            context.resources.getDimensionPixelOffset(R.dimen.thing_theme_dimen_t2)
                        ),
                        length - logDetail.detailId.length,
                        length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            title = detailNameSpan
            caption = logDetail.msg
            captionView?.setTextColor(
                ContextCompat.getColor(
                    context,
                    when (ExecuteDetailStatus.getByValue(logDetail.status)) {
                        ExecuteDetailStatus.EXECUTE_STATUS_SUCCESS ->
                            R.color.thing_theme_color_b6_n3

                        else -> R.color.thing_theme_color_m2
                    }
                )
            )
            // A null or empty icon string falls back to the bundled device drawable.
            if (logDetail.icon?.isNotEmpty() == true) {
                setIcon(logDetail.icon)
            } else {
                setIcon(R.drawable.scene_ic_device)
            }
        }
    }
}
