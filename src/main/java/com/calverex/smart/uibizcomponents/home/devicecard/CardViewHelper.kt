/*
 * Helpers used when binding device cards: one finds a sub view by key through reflection, one
 * widens a view's touch area, and one enforces a minimum width from the feature bean.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceGridCardFeatureBean

/**
 * Only fields declared on the runtime class are scanned, not inherited ones. The first View-typed
 * field whose SubComponent key equals name is returned, and null is returned if none matches.
 */
internal fun getViewByCode(any: View, name: String): View? {
    val fields = any.javaClass.declaredFields
    for (field in fields) {

        if (!View::class.java.isAssignableFrom(field.type)) {
            continue
        }

        if (field.isAnnotationPresent(SubComponent::class.java)) {
            val annotation = field.getAnnotation(SubComponent::class.java)
            if (annotation?.run { key == name } == true) {
                field.isAccessible = true
                return field[any] as View
            }
        }
    }
    return null

}

internal fun expandViewClickArea(view: View?) {
    view ?: return
    val addArea = ThingThemeUtil.dp2px(view.context, 11F)
    val parentTemp = view.parent
    if (parentTemp != null) {
        (parentTemp as View).run {
            // The hit rect is read inside post so it reflects layout. Setting touchDelegate
            // replaces any delegate the parent already had, so only one child per parent keeps an
            // expanded area.
            post {
                val temp = Rect()
                view.getHitRect(temp)
                temp.left -= addArea
                temp.top -= addArea
                temp.right += addArea
                temp.bottom += addArea
                touchDelegate = TouchDelegate(temp, view)
            }
        }
    }
}


/** 适当修改下最小宽度 */
internal fun adjustMinWidth(view: View, uiBean: HomeDeviceGridCardFeatureBean) {
    // On a pad, padMinWidth is used and falls back to minWidth when it is null.
    val minWidth = if(AppUtil.isPad()){
        uiBean.padMinWidth?:uiBean.minWidth
    }else{
        uiBean.minWidth
    }
    // A null width becomes 0, which never exceeds the measured width.
    val dp2px = ThingThemeUtil.dp2px(view.context, minWidth ?:0)
    // The view is only ever widened. With minWidth 80 at density 2, dp2px is 160: a measured width
    // of 140 becomes 160, and a measured width of 200 is left as it is.
    if(dp2px > view.measuredWidth){
        val lp = view.layoutParams as ViewGroup.LayoutParams
        lp.width = dp2px
        view.layoutParams = lp
    }
}
