/*
 * Fills one discovered-device row: a name, and an icon chosen by fallback. A remote icon is used
 * when one is present. Otherwise a bundled drawable is picked according to whether the device's
 * supported activator types include LIGHTNING.
 */
package com.calverex.smart.activator.device.discover.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.device.discover.R
import com.calverex.smart.widget.ThingSimpleDraweeView

class DiscoverDeviceViewHolder(val item: View) : RecyclerView.ViewHolder(item) {
    val imgIcon = item.findViewById<ThingSimpleDraweeView>(R.id.img_icon)
    val tvName = item.findViewById<TextView>(R.id.tv_name)

    fun binding(deviceBean: ThingActivatorScanDeviceBean) {
        // A null or empty name shows the literal "New Device".
        tvName.text = if (TextUtils.isEmpty(deviceBean.name)) "New Device" else deviceBean.name
        val icon = deviceBean.icon
        // A blank string such as "  " counts as having no icon, so it falls through to the bundled
        // drawables.
        if (icon.isNullOrBlank().not()) {
            imgIcon.setImageURI(deviceBean.icon)
        } else {
            // Example: a bean with no icon whose list contains LIGHTNING gets config_bitmap;
            // without LIGHTNING it gets the default BLE icon.
            if (deviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.LIGHTNING)) {
                imgIcon.setActualImageResource(R.drawable.config_bitmap)
            } else {
                imgIcon.setActualImageResource(R.drawable.config_popup_default_ble_icon)
            }
        }
    }

}
