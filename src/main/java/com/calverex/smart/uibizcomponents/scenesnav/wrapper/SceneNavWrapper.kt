package com.calverex.smart.uibizcomponents.scenesnav.wrapper

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.calverex.smart.uibizcomponents.home.nav.ThingSceneNav

/**
 * The place of the scene page's title (the current home's name) in a layout: it makes the title
 * bar ([delegate]) and shows it once it is handed back through [setDelegateView].
 */
class SceneNavWrapper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val delegate: Any? = ThingSceneNav(context)

    fun setDelegateView(view: View) {
        if (view.parent == null) {
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
