/*
 * Provides the camera module setting entry in the personal center list. Binding fills a
 * TabCellBean with a fixed label and icon and makes the whole row clickable. A click routes either
 * to a customLink or to a mini app page, and show() decides whether the row appears. Unlike the
 * other menu cells, it records no menu event on click.
 */
package com.calverex.smart.personal.center.plug.cell

import android.os.Bundle
import android.view.View
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig

@ArcherCell(name = "personal_center_camera_module_setting", type = CellType.DEFAULT)
class CameraModuleSettingCell : PersonalTabCell("personal_center_camera_module_setting"), View.OnClickListener {

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val bean = TabCellBean().apply {
            text = viewHolder.itemView.context.getString(R.string.ipc_camera_module_setting)
            iconResId = R.drawable.personal_icon_camera_module
        }
        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The value is copied into a local so the null check smart-casts. A non-null value
        // replaces the default target, and the early return keeps each click to one navigation.
        val customLink = customLink
        if (customLink != null) {
            UrlRouter.execute(
                v.context,
                customLink
            )
            return
        }
        // On the default path, the target is passed under the "url" key of a bundle and handed to
        // the "miniApp" route.
        val bundle = Bundle().apply {
            putString("url", "godzilla://ty0es05oacfcqdeqau")
        }
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                v.context,
                "miniApp",
                bundle
            )
        )
    }

    /**
     * The row is hidden on devices that LargeScreen treats as a normal pad. Otherwise the
     * PackConfig flag decides, with the packaged resource boolean passed as its second argument.
     */
    override suspend fun show(): Boolean =
        !LargeScreen.showAsNormalPad(MicroContext.getApplication()) && PackConfig.getBoolean(
            "is_support_camera_setting",
            ThingSdk.getApplication().resources.getBoolean(R.bool.is_support_camera_setting)
        )
}
