package com.calverex.smart.uibizcomponents.scenesTab.wrapper

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.calverex.smart.uibizcomponents.scenesTab.ThingNativeSceneScenesTab

/**
 * The place of the scene page's tab bar in a layout: it makes the tab bar ([delegate]) and shows
 * it once it is handed back through [setDelegateView].
 */
class ScenesTabWrapper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val delegate: Any? = ThingNativeSceneScenesTab(context)

    fun setDelegateView(view: View) {
        if (view.parent == null) {
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
