/*
 * Builds a Drawable from a parsed drawable XML element by switching on the element's tag name and
 * calling the matching assemble function, one for each drawable root tag such as shape, selector,
 * layer-list or ripple. OptToolBox.optDrawable reaches this object when a resource value is a
 * string ending in .xml, after XmlParser.parse has built the Element. A null result means the
 * element was rejected or its tag is not handled.
 */
package com.calverex.smart.theme.dynamic.resource.core

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.calverex.smart.theme.dynamic.resource.bean.Element
import com.calverex.smart.theme.dynamic.resource.extension.bitmapDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.clipDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.colorDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.insetDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.isUnsupportedElement
import com.calverex.smart.theme.dynamic.resource.extension.layerListDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.levelListDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.ninePatchDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.rippleDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.rotateDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.scaleDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.shapeDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.stateListDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.transitionDrawableAssemble

/**
 * @des 组装drawable对象
 */
internal object DrawableAssembler {

    /**
     * Every builder except the nine-patch one receives the theme; the nine-patch builder takes
     * only the context and the element. A null theme is allowed and is passed on unchanged.
     */
    fun assemble(context: Context, element: Element, theme: Resources.Theme?): Drawable? =
        if (isUnsupportedElement(element)) {
            // The unsupported-element check runs before any tag matching, so a rejected element
            // yields null even when its tag is one of those listed below.
            null
        } else {
            when (element.tag) {
                "shape" -> {
                    shapeDrawableAssemble(
                        context,
                        element,
                        theme
                    )
                }
                "layer-list" -> {
                    layerListDrawableAssemble(
                        context,
                        element,
                        theme)
                }
                "selector" -> {
                    stateListDrawableAssemble(
                        context,
                        element,
                        theme
                    )
                }
                "bitmap" -> bitmapDrawableAssemble(
                    context,
                    element,
                    theme
                )
                "nine-patch" -> ninePatchDrawableAssemble(
                    context,
                    element
                )
                "level-list" -> levelListDrawableAssemble(context, element, theme)
                "transition" -> transitionDrawableAssemble(context, element, theme)
                "inset" -> insetDrawableAssemble(context, element, theme)
                "clip" -> clipDrawableAssemble(context, element, theme)
                "scale" -> scaleDrawableAssemble(context, element, theme)
                "rotate" -> rotateDrawableAssemble(context, element, theme)
                "color" -> colorDrawableAssemble(context, element, theme)
                "ripple" -> rippleDrawableAssemble(context, element, theme)
                else -> {
                    // Tags outside the listed set, including custom or misspelled roots, produce
                    // null rather than an exception, so callers must handle a missing drawable.
                    null
                }
            }
        }
}
