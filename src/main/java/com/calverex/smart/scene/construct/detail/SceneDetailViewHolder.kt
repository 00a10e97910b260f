/*
 * Binds one scene action or condition into a reused list cell. Each bind first resets colors, line
 * limits, ellipsizing and icon alpha, then sets the title, caption and icon. For a device entry
 * that is removed or offline, it dims the icon and appends a colored status through deviceStatus.
 * Conditions also post a check after layout that shortens the subtitle, so the status is not cut
 * off when the one-line caption is ellipsized. bindGeneration goes up on every bind, so a posted
 * check left over from an earlier item does nothing. Clicks report bindingAdapterPosition to the
 * listener.
 */
package com.calverex.smart.scene.construct.detail

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.cloudIcon
import com.calverex.smart.scene.business.extensions.localIcon
import com.calverex.smart.scene.business.extensions.subtitle
import com.calverex.smart.scene.business.extensions.title
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.SceneDetailItemBinding
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.deviceTypeActionArray
import com.calverex.smart.scene.model.constant.deviceTypeConditionArray
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.widget.common.cell.ThingCommonCell

class SceneDetailViewHolder constructor(
    private val binding: SceneDetailItemBinding,
    private val onSceneDetailClickListener: OnSceneDetailClickListener
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val TAG = "SceneDetailViewHolder"
        /**
         * The rebuilt caption places this character between the trimmed subtitle and the status,
         * because automatic ellipsizing is switched off once the caption is replaced.
         */
        const val ELLIPSIS_NORMAL = "…"
    }

    /**
     * Each bind increments this counter, and a posted caption check captures its value, so a check
     * that runs after the holder was rebound to another item returns early.
     */
    private var bindGeneration = 0

    /**
     * Append the removed or offline status to the caption; if the caption gets ellipsized,
     * shorten the subtitle so that the status stays visible
     */
    private fun bindingDeviceCaptionView(
        context: Context, cellView: ThingCommonCell, index: Int,
        subTitle: SpannableStringBuilder, isDevDelMark: Boolean, device: DeviceBean?
    ) {
        // Comparing the lengths before and after deviceStatus shows whether a status was appended.
        // For example, a 9-character subtitle grows to 9 + 3 + the length of the status word.
        val length = subTitle.length
        deviceStatus(context, subTitle, isDevDelMark, device)
        val length1 = subTitle.length
        if (length1 > length) {
            L.e(TAG, "device[index=$index] removed or offline. length1: $length, length2: $length1")
            cellView.caption = subTitle
            val generation = bindGeneration
            // The check is posted so that it runs after the new caption is laid out, when the
            // Layout and its ellipsis counts reflect that caption.
            cellView.captionView?.post {
                if (generation != bindGeneration) return@post
                val layout = cellView.captionView!!.layout
                // The code continues only when the last line is ellipsized. With maxLines set to
                // 1, that line is the only one.
                if (layout != null && layout.lineCount > 0
                    && layout.getEllipsisCount(layout.lineCount - 1) > 0
                ) {
                    val ellipsizedWidth = layout.ellipsizedWidth
                    L.d(
                        TAG, "device[index=$index] ellipsizedWidth: "
                                + ellipsizedWidth
                    )
                    layout.getEllipsisCount(layout.lineCount - 1)
                    // This is the number of characters that deviceStatus added, the " | "
                    // separator included.
                    val appendDevStatusLength = length1 - length
                    // This is the index of the last character shown before the ellipsis.
                    var endIndex_0 = layout.getEllipsisStart(layout.lineCount - 1) - 1
                    val visibleStart = layout.getLineStart(0)
                    L.i(
                        TAG, "device[index=$index] display text visibleStart: "
                                + visibleStart
                                + ", visibleEnd: " + endIndex_0
                                + ", appendDevStatusLength: " + appendDevStatusLength
                    )
                    // When fewer characters are visible than the status takes up, no trimmed
                    // subtitle could leave room for it, so the default ellipsized caption is kept.
                    if (endIndex_0 < appendDevStatusLength) {
                        return@post
                    }

                    // The end is clamped to the original subtitle, so no part of the old status is
                    // copied. For example, with length 9 and endIndex_0 at 15, the end becomes 8.
                    endIndex_0 = if (endIndex_0 > length - 1) length - 1 else endIndex_0
                    L.i(
                        TAG,
                        "device[index=$index] first subSequence endIndex_0: $endIndex_0"
                    )
                    // The text is copied from visibleStart, which is 0 for the first line. So
                    // indices in fullText match those in subTitle, and endIndex_0 keeps pointing
                    // at the last kept subtitle character, just before the appended ellipsis.
                    val fullText = (subTitle.subSequence(visibleStart, endIndex_0 + 1) as SpannableStringBuilder)
                        .append(ELLIPSIS_NORMAL)
                    // The status is appended again after the trimmed text and the ellipsis, with
                    // the same color span.
                    deviceStatus(context, fullText, isDevDelMark, device)
                    var count = 0
                    while (true) {
                        // The width is measured on the plain string, so spans do not affect it. It
                        // is compared with the width the layout allowed before it ellipsized.
                        val measuredWidth = layout.paint.measureText(
                            fullText
                                .toString()
                        )
                        L.d(
                            TAG,
                            "device[index=$index] measured fullText[count:$count] width: $measuredWidth"
                        )
                        if (measuredWidth <= ellipsizedWidth) {
                            break
                        }
                        // If every subtitle character has been removed and the text still does not
                        // fit, the check gives up and the default ellipsized caption stays.
                        if (endIndex_0 < 0) {
                            return@post
                        }
                        // One subtitle character is removed per pass, moving backward from just
                        // before the ellipsis, so the ellipsis and the status stay at the end.
                        fullText.delete(endIndex_0, endIndex_0 + 1)
                        endIndex_0--
                        count++
                        L.d(
                            TAG, "device[index=$index] next subSequence endIndex_" + count + ": "
                                    + endIndex_0
                        )
                    }
                    // Ellipsizing is turned off so that the hand-fitted caption is not truncated a
                    // second time.
                    cellView.captionView?.setEllipsize(null)
                    cellView.caption = fullText
                }
            }
        }
    }

    /**
     * Append the removed or offline status of the device to the subtitle with a highlight color
     */
    private fun deviceStatus(
        context: Context, subtitle: SpannableStringBuilder, isDelete: Boolean,
        device: DeviceBean?
    ): SpannableStringBuilder {
        // A removed device takes priority over an offline one. Offline is reported only when
        // getIsOnline is explicitly false, and a null online state adds nothing.
        var str: String? = null
        if (isDelete) {
            str = context.getString(R.string.scene_device_removed)
        } else if (device != null) {
            if (device.getIsOnline() != null && !device.getIsOnline()) {
                str = context.getString(R.string.scene_device_offline)
            }
        }
        if (str != null) {
            subtitle.append(" | $str")
            // The color span covers only the status word, not the " | " separator. The builder
            // passed in is changed in place and then returned.
            subtitle.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFA000)),
                subtitle.length - str.length, subtitle.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return subtitle
    }

    /**
     * Append the room name after device name if the device is associated with room
     */
    private fun getDeviceActionTitle(title: String, deviceId: String): String {
        // The first room returned is added in brackets, and only when home management is
        // supported. For example, "Lamp" with room "Bedroom" becomes "Lamp[Bedroom]". With no
        // room, the title is unchanged.
        var title = title
        if (FamilyConfigUtil.isSupportHomeManager()) {
            val devRelations = RelationUtil.queryRoomNameByDevice(deviceId)
            if (devRelations.isNotEmpty()) {
                title = "$title[${devRelations[0]}]"
            }
        }
        return title
    }

    /**
     * This works like getDeviceActionTitle, but looks up the room by group id.
     */
    private fun getDeviceGroupActionTitle(title: String, groupId: Long): String {
        var title = title
        if (FamilyConfigUtil.isSupportHomeManager()) {
            val devRelations = RelationUtil.queryRoomNameByGroup(groupId)
            if (devRelations.isNotEmpty()) {
                title = "$title[${devRelations[0]}]"
            }
        }
        return title
    }

    fun bindingAction(action: SceneAction) {
        // Increasing the counter makes any caption check still pending from the previous item
        // return early.
        bindGeneration++
        val cellSceneDetail: ThingCommonCell = binding.cellSceneDetail

        // Every style is reset here, because this holder may last have shown a dimmed or
        // differently styled row.
        cellSceneDetail.setBackgroundColor(
            ContextCompat.getColor(
                cellSceneDetail.context,
                R.color.thing_theme_color_b3
            )
        )
        cellSceneDetail.showIcon = true
        cellSceneDetail.showArrow = true
        cellSceneDetail.iconView?.alpha = 1f
        cellSceneDetail.titleView?.maxLines = 2
        cellSceneDetail.titleView?.setEllipsize(TextUtils.TruncateAt.END)
        cellSceneDetail.titleView?.setTextColor(
            ContextCompat.getColor(
                cellSceneDetail.context,
                R.color.thing_theme_color_b3_n1
            )
        )
        cellSceneDetail.infoTextView?.setTextColor(
            ContextCompat.getColor(
                cellSceneDetail.context,
                R.color.thing_theme_color_b3_n3
            )
        )
        cellSceneDetail.captionView?.maxLines = 1
        cellSceneDetail.captionView?.setTextColor(
            ContextCompat.getColor(
                cellSceneDetail.context,
                R.color.thing_theme_color_b3_n3
            )
        )
        cellSceneDetail.captionView?.setEllipsize(TextUtils.TruncateAt.END)

        // Add title
        cellSceneDetail.title = action.title(cellSceneDetail.context)

        // The empty-group text is used only when the group's device list is non-null and empty. A
        // null list falls back to the normal subtitle.
        val subTitle = if (action.actionExecutor == "deviceGroupDpIssue") {
            val groupDevices = DeviceUtil.getGroupDevices(action.entityId.toLong())
            if (groupDevices != null && groupDevices.size == 0) {
                SpannableStringBuilder(
                    binding.root.resources.getString(
                        R.string.thing_scene_group_empty
                    )
                )
            } else {
                action.subtitle(cellSceneDetail.context)
            }
        } else {
            action.subtitle(cellSceneDetail.context)
        }
        // Add subtitle
        cellSceneDetail.caption = subTitle

        // Dim the icon and show the status if the device was removed or is offline
        if (deviceTypeActionArray.contains(action.actionExecutor)) {
            // Look up the device by entityId
            val device = DeviceUtil.getDevice(action.entityId ?: "")

            // This replaces the title set earlier with the version that includes the room.
            cellSceneDetail.title = getDeviceActionTitle(action.title(cellSceneDetail.context), action.entityId ?: "")

            // The row is dimmed when the action is marked deleted, or when the device exists and
            // reports that it is offline.
            if (action.isDevDelMark || (device?.getIsOnline() != null && !device.getIsOnline())) {
                cellSceneDetail.iconView?.alpha = 0.4f
                // Actions append the status straight into subTitle with no trimming. Caption is
                // set again so the cell shows the changed builder.
                cellSceneDetail.caption = deviceStatus(
                        cellSceneDetail.context, subTitle,
                        action.isDevDelMark, device
                    )
            }
        } else if (action.actionExecutor == "deviceGroupDpIssue") {
            // When entityId is null, the room lookup uses 0 as the group id.
            cellSceneDetail.title = getDeviceGroupActionTitle(
                    action.title(cellSceneDetail.context),
                    action.entityId?.toLong() ?: 0
                )
        }

        // A cloud icon, when present, is used before the local one.
        if (action.cloudIcon != null) {
            cellSceneDetail.setIcon(action.cloudIcon)
        } else {
            cellSceneDetail.setIcon(action.localIcon)
        }

        UIUtil.preventRepeatedClick(binding.root) {
            // The position is read when the click happens, not at bind time.
            onSceneDetailClickListener.onActionClick(bindingAdapterPosition)
        }
    }

    fun bindingCondition(condition: SceneCondition) {
        // Increasing the counter makes any caption check still pending from the previous item
        // return early.
        bindGeneration++
        val cellSceneDetail: ThingCommonCell = binding.cellSceneDetail

        cellSceneDetail.setBackgroundColor(
            ContextCompat.getColor(
                cellSceneDetail.context,
                R.color.thing_theme_color_b3
            )
        )
        cellSceneDetail.showIcon = true
        // The arrow is hidden only for entityType 99.
        cellSceneDetail.showArrow = condition.entityType != 99
        cellSceneDetail.titleView?.maxLines = 2
        cellSceneDetail.titleView?.setEllipsize(TextUtils.TruncateAt.END)
        cellSceneDetail.titleView?.setTextColor(
            ContextCompat.getColor(
                cellSceneDetail.context,
                R.color.thing_theme_color_b3_n1
            )
        )
        cellSceneDetail.infoTextView?.setTextColor(
            ContextCompat.getColor(
                cellSceneDetail.context,
                R.color.thing_theme_color_b3_n3
            )
        )
        cellSceneDetail.captionView?.maxLines = 1
        cellSceneDetail.captionView?.setTextColor(
            ContextCompat.getColor(
                cellSceneDetail.context,
                R.color.thing_theme_color_b3_n3
            )
        )
        cellSceneDetail.captionView?.setEllipsize(TextUtils.TruncateAt.END)
        cellSceneDetail.iconView?.alpha = 1f

        // Add title
        cellSceneDetail.title = condition.title(cellSceneDetail.context)

        // Add subtitle, use SpannableStringBuilder so the status can be styled
        val subTitle =
            SpannableStringBuilder().append(condition.subtitle(cellSceneDetail.context))
        cellSceneDetail.caption = subTitle

        // Dim the icon and show the status if the device was removed or is offline
        if (deviceTypeConditionArray.contains(condition.entityType)) {
            // Look up the device by entityId
            val deviceBean = DeviceUtil.getDevice(condition.entityId ?: "")

            if (condition.isDevDelMark || (deviceBean?.getIsOnline() != null && !deviceBean.getIsOnline())) {
                cellSceneDetail.iconView?.alpha = 0.4f
                // The adapter position passed here is used only in log messages.
                bindingDeviceCaptionView(
                    cellSceneDetail.context, binding.cellSceneDetail, bindingAdapterPosition,
                    subTitle, condition.isDevDelMark, deviceBean
                )
            }
        }

        if (condition.cloudIcon != null) {
            cellSceneDetail.setIcon(condition.cloudIcon)
        } else {
            cellSceneDetail.setIcon(condition.localIcon)
        }

        // The position is read when the click happens.
        UIUtil.preventRepeatedClick(binding.root) {
            onSceneDetailClickListener.onConditionClick(bindingAdapterPosition)
        }
    }
}
