/*
 * Holds one child in a frame, either a reusable image view or a custom view supplied by the
 * caller. Setting a custom view clears the frame. Any image setter puts the image view back first,
 * which drops the custom view. The customButtonView field records which mode is active.
 */
package com.calverex.smart.widget.common.cell

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.calverex.smart.widget.ThingSimpleDraweeView

class CellFunctionButtonWrapper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val thingSimpleDraweeView: ThingSimpleDraweeView = ThingSimpleDraweeView(context)

    /**
     * Assigning this directly does not change the children; only the methods below keep it in step
     * with them.
     */
    var customButtonView: View? = null

    /**
     * Replaces the content with a custom button view
     */
    fun setCustomButtonView(buttonView: View?, layoutParams: LayoutParams?) {
        if (childCount > 0) {
            removeAllViews()
        }
        customButtonView = buttonView
        // With no params given, the custom view fills the frame.
        val targetLP = layoutParams ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // A null view leaves the frame empty; the next image call adds the image view again.
        buttonView?. let {
            addView(buttonView, targetLP)
        }
    }

    private fun ensureImageView() {
        // Only a custom view can sit at index 0 besides the image view, so it is removed and the
        // custom mode is cleared.
        if (childCount > 0 && getChildAt(0) != thingSimpleDraweeView) {
            removeAllViews()
            customButtonView = null
        }
        if (childCount == 0) {
            addView(thingSimpleDraweeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    var imageDrawable: Drawable?
        get() {
            if (customButtonView != null) {
                // While a custom view is shown, no drawable is reported, even if the hidden image
                // view still holds one.
                return null
            }
            return thingSimpleDraweeView.drawable
        }
        set(value) {
            ensureImageView()
            thingSimpleDraweeView.setImageDrawable(value)
        }

    fun setImageResource(@DrawableRes resId: Int) {
        ensureImageView()
        thingSimpleDraweeView.setActualImageResource(resId)
    }

    fun setImageURI(uri: String?) {
        ensureImageView()
        thingSimpleDraweeView.setImageURI(uri)
    }

}
