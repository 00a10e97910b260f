/*
 * Binds one list row to a bean: the title, a click callback and a dimmed, locked state for entries
 * already chosen. It also shows the current value, as a tinted circle for the light function type
 * or as text for the common type. Each bind sets the listener and the lock state again, because
 * recycled holders keep the settings of the previous bean.
 */
package com.calverex.smart.scene.device.datapoint

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.util.ColorUtil
import com.calverex.smart.scene.device.R
import com.calverex.smart.scene.device.databinding.ActionDatapointListItemBinding
import com.calverex.smart.scene.device.datapointdetail.DpCodeType
import com.calverex.smart.scene.model.device.DeviceActionDetailBean

class DatapointListViewHolder(
    private val binding: ActionDatapointListItemBinding,
    private val onFunctionClickInvoke: (DeviceActionDetailBean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(bean: DeviceActionDetailBean) {
        binding.root.setOnClickListener {
            onFunctionClickInvoke.invoke(bean)
        }
        binding.cellDatapointList.title = bean.functionName
        // Chosen beans drop to 20% opacity and lose their arrow.
        if (bean.isHasChoose) {
            binding.cellDatapointList.showArrow = false
            binding.root.alpha = 0.2f
            // This has to come after setOnClickListener, which makes the view clickable again.
            binding.root.isClickable = false
        } else {
            binding.cellDatapointList.showArrow = true
            binding.root.alpha = 1.0f
            binding.root.isClickable = true
        }
        // The null branch clears the info text and caption, so a recycled row does not show an
        // earlier value. A non-null value of any other function type leaves the info fields as
        // they were.
        if (null !== bean.currentValue) {
            if (bean.functionType == DpCodeType.FUNCTION_TYPE_LIGHT.type) {
                binding.cellDatapointList.infoType = 4
                val ivColorCircle = ImageView(MicroContext.getApplication())
                ivColorCircle.setImageResource(R.drawable.action_light_show_circle)
                // For light entries, the string form of currentValue is read as a hex color and
                // tints the circle drawable.
                ivColorCircle.setColorFilter(ColorUtil.hexStringToColor(bean.currentValue.toString()))
                binding.cellDatapointList.setInfoCustomView(ivColorCircle)
            } else if (bean.functionType == DpCodeType.FUNCTION_TYPE_COMMON.type) {
                binding.cellDatapointList.infoType = 0
                binding.cellDatapointList.infoTextByDynamic = bean.currentValue.toString()
            }
        } else {
            binding.cellDatapointList.infoType = 0
            binding.cellDatapointList.infoText = ""
            binding.cellDatapointList.caption = ""
        }
    }

}
