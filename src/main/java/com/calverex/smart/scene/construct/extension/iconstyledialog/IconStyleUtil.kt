package com.calverex.smart.scene.construct.extension.iconstyledialog

import android.app.Activity
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypeChooseImageBeanScene
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypePaletteBean
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentViewPagerBean
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneDialogContentTypeEnum
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The icon style dialog: each page is a titled row of colour swatches or icons with its current
 * pick shown opaque and the others faded. Confirm hands the picks to the listener, keyed by the
 * page's index in the list. The shown dialog is handed back.
 */
object IconStyleUtil {
    fun showDialog(
        activity: Activity,
        contentList: List<SceneContentViewPagerBean>,
        listener: SceneSceneDialogChooseReturnListener
    ): ThingCommonDialog {
        val picks = mutableMapOf<Int, String>()
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, activity.resources.displayMetrics).toInt()
        val content = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        contentList.forEachIndexed { index, page ->
            val bean = page.contentTypeViewBean
            val choices = when (bean) {
                is SceneContentTypePaletteBean -> bean.colors
                is SceneContentTypeChooseImageBeanScene -> bean.imageUris
                else -> null
            } ?: emptyArray()
            val current = when (bean) {
                is SceneContentTypePaletteBean -> bean.currentObject
                is SceneContentTypeChooseImageBeanScene -> bean.currentObject
                else -> null
            }
            current?.let { picks[index] = it }
            content.addView(TextView(activity).apply { text = page.title })
            val row = LinearLayout(activity)
            choices.forEach { choice ->
                val choiceView = if (page.contentType == SceneDialogContentTypeEnum.TYPE_PALETTE) {
                    View(activity).apply { setBackgroundColor(Color.parseColor(choice)) }
                } else {
                    SimpleDraweeView(activity).apply { setImageURI(choice) }
                }
                choiceView.tag = choice
                choiceView.alpha = if (choice == current) 1f else 0.3f
                choiceView.setOnClickListener {
                    for (i in 0 until row.childCount) {
                        row.getChildAt(i).alpha = 0.3f
                    }
                    it.alpha = 1f
                    picks[index] = choice
                }
                row.addView(choiceView, LinearLayout.LayoutParams(size, size).apply { marginEnd = size / 4 })
            }
            content.addView(HorizontalScrollView(activity).apply { addView(row) })
        }
        return ThingCommonDialog.Builder(activity)
            .setCustomView(content)
            .setPositiveButton(activity.getString(R.string.thing_confirm), object : IThingCommonDialog.OnClickListener {
                override fun onClick(dialog: IThingCommonDialog, which: Int) {
                    listener.onChange(picks.toMap())
                }
            })
            .setNegativeButton(activity.getString(R.string.thing_cancel))
            .show()
    }
}
