/*
 * Binds one option row to a cell in one of two forms: a virtual row shows the quoted option name
 * followed by a duration label, its duration text and an arrow. Any other row shows a checkbox
 * image that follows its checked state. A tap sends the option key and the virtual flag to the
 * adapter's callback.
 */
package com.calverex.smart.scene.device.datapoint.detail

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.device.R
import com.calverex.smart.scene.device.databinding.OtherDatapointItemBinding

internal class OtherDatapointViewHolder(
    private val binding: OtherDatapointItemBinding,
    private val onDatapointClickListener: (String, Boolean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun binding(datapointDetail: OptionsUIData) {
        val otherCell = binding.cellOtherDatapoint
        // A null virtualItem is handled the same as false, so the row gets the checkbox form.
        when (datapointDetail.virtualItem == true) {
            true -> {
                otherCell.apply {
                    infoType = 0
                    title = "\"${datapointDetail.optionDisplay}\"".plus(
                        MicroContext.getApplication().resources.getString(R.string.thing_scene_dp_duration))
                    showArrow = true
                    // If infoTextView is null, the duration text is not set.
                    infoTextView?.setText(datapointDetail.durationTime)
                }
            }
            else -> {
                otherCell.apply {
                    infoType = 3
                    title = datapointDetail.optionDisplay
                    showArrow = false
                    setInfoFunctionButtonImage(
                        ContextCompat.getDrawable(context,
                            if (datapointDetail.checked) R.drawable.scene_ic_checkbox_checked
                            else R.drawable.scene_ic_checkbox_uncheck))
                }
            }
        }
        // The listener is replaced on every bind, so a recycled holder reports the data it shows
        // now.
        binding.root.setOnClickListener {
            onDatapointClickListener(datapointDetail.optionKey, datapointDetail.virtualItem == true)
        }
    }
}
