/*
 * Shows a wrap-content popup list of scene menu actions. The init block turns each option in
 * menuData into a tinted icon-and-label entry, then hands the entries and a click listener to the
 * popover view in the inflated layout. Finally it configures the window so it takes focus and
 * closes on an outside touch; showing the popup is left to the caller.
 */
package com.calverex.smart.scene.home.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.DropdownMenuLayoutBinding
import com.calverex.smart.scene.list.plug.api.home.bean.DropdownMenuData
import com.calverex.smart.scene.model.home.DropdownMenuType
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption
import com.calverex.smart.widget.common.popover.option.icon.ThingCommonPopoverSimpleOptionIcon

class DropdownMenu(
    context: Context,
    menuData: DropdownMenuData,
    launchSort: () -> Unit
) : PopupWindow(context) {

    init {
        val binding = DropdownMenuLayoutBinding.inflate(LayoutInflater.from(context), null, false)
        val mList = ArrayList<ThingCommonPopoverOption>()
        val color = ContextCompat.getColor(context, R.color.thing_theme_color_b4_n1)
        // Entries follow the order of menuData.options; duplicates produce repeated entries, and
        // types other than manager and log are skipped.
        menuData.options.forEach {
            // An Int stored under this key in the option's extra map overrides the default icon
            // resource; a missing map, a missing key or a non-Int value falls back to the default.
            val bgId = menuData.extra?.get(it)?.get("keyDropdownsBgId")
            when (it) {
                DropdownMenuType.SCENE_MANAGER -> {
                    mList.add(
                        ThingCommonPopoverOption(
                            ThingCommonPopoverSimpleOptionIcon(
                                MicroContext.getApplication().resources.getDrawable(
                                    (bgId as? Int) ?: R.drawable.scene_ic_manager
                                ), color
                            ), MicroContext.getApplication().getString(R.string.thing_scene_menu_manage)
                        )
                    )
                }
                DropdownMenuType.SCENE_LOG -> {
                    mList.add(
                        ThingCommonPopoverOption(
                            ThingCommonPopoverSimpleOptionIcon(
                                MicroContext.getApplication().resources.getDrawable(
                                    (bgId as? Int) ?: R.drawable.scene_ic_log
                                ), color
                            ), MicroContext.getApplication().getString(R.string.thing_scene_menu_log)
                        )
                    )
                }
                else -> {}
            }
        }
        binding.tycpFunc.setOptions(mList)
        binding.tycpFunc.setItemClickListener(ItemClickListener(launchSort, context, this))

        height = LinearLayout.LayoutParams.WRAP_CONTENT
        width = LinearLayout.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        // A background drawable, here a transparent ColorDrawable, is set so that together with
        // isOutsideTouchable a touch outside the window dismisses it.
        setBackgroundDrawable(ColorDrawable())
        isFocusable = true
        contentView = binding.root
    }
}
