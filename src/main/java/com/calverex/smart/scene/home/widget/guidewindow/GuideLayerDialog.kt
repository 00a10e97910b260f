package com.calverex.smart.scene.home.widget.guidewindow

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The scenes tab's guide layer: each guide item's picture and text, one under the other. Touching
 * outside it or going back closes it.
 */
class GuideLayerDialog private constructor(activity: Activity, guideList: Array<GuideItem>) :
    Dialog(activity) {

    /** One step of the guide: its text and the address of its picture. */
    data class GuideItem(val context: String?, val iconUrl: String?)

    init {
        val content = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        guideList.forEach { item ->
            if (!item.iconUrl.isNullOrEmpty()) {
                content.addView(SimpleDraweeView(activity).apply { setImageURI(item.iconUrl) })
            }
            content.addView(TextView(activity).apply { text = item.context })
        }
        setContentView(content)
        setCanceledOnTouchOutside(true)
    }

    class Builder(private val activity: Activity) {
        private var guideList: Array<GuideItem> = emptyArray()
        private var onDismiss: (() -> Unit)? = null

        fun setGuideList(list: Array<GuideItem>) = apply { guideList = list }

        fun setOnDismissListener(listener: () -> Unit) = apply { onDismiss = listener }

        fun build(): GuideLayerDialog = GuideLayerDialog(activity, guideList).apply {
            onDismiss?.let { listener -> setOnDismissListener { listener() } }
        }
    }
}
