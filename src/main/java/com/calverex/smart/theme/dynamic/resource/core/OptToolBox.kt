/*
 * Converts the compiled attribute strings of a parsed drawable element into Android values:
 * colors, drawables, pixel sizes, floats, gravity flags and resource ids. A string is a literal
 * color after '#', a decimal resource id after '@', a decimal attribute id after '?', or a number
 * with a 'px' or 'dip' suffix. Reference forms are resolved into a TypedValue, which the
 * TypedValue overloads then convert; an .xml drawable goes back through XmlParser and
 * DrawableAssembler. A lazily found drawable service can substitute its own drawable for an id.
 */
package com.calverex.smart.theme.dynamic.resource.core

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.drawable.builder.ColorDrawableBuilder
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicBoolService
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService
import com.calverex.smart.theme.dynamic.resource.bean.Element

/**
 * @des 工具箱
 */
object OptToolBox {

    /**
     * The service is looked up once, on first access. lazy keeps the result even when it is null,
     * so a service registered later is not seen.
     */
    private val dynamicDrawableServiceDelegate = lazy<AbsDynamicDrawableService?> {
        MicroServiceManager.getInstance()
            .findServiceByInterface<AbsDynamicDrawableService>(AbsDynamicDrawableService::class.java.name)
    }

    private val dynamicBoolServiceDelegate = lazy<AbsDynamicBoolService?> {
        MicroServiceManager.getInstance()
            .findServiceByInterface<AbsDynamicBoolService>(AbsDynamicBoolService::class.java.name)
    }

    val dynamicDrawableService: AbsDynamicDrawableService?
        get() = dynamicDrawableServiceDelegate.value

    val dynamicBoolService: AbsDynamicBoolService?
        get() = dynamicBoolServiceDelegate.value

    /**
     * Returns null for a zero id, for an unrecognised prefix, or when a '?' value resolves to
     * neither a resource nor an inline color.
     */
    fun optColor(context: Context, colorCompileValue: String, theme: Resources.Theme?): ColorStateList? {
        if (colorCompileValue.startsWith("#")) {
            return ColorStateList.valueOf(Color.parseColor(optFixedColor(colorCompileValue)))
        }

        if (colorCompileValue.startsWith("@")){
            val resId = colorCompileValue.replace("@", "").toInt()
            if (resId != 0){
                val typedValue = TypedValue()
                context.resources.getValue(resId, typedValue, true)
                // A color-int type holds a single color, so getColor wraps it; any other type,
                // such as a color selector file, is loaded as a full ColorStateList.
                val isErgodicResId = typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
                return if (isErgodicResId){
                    ColorStateList.valueOf(ContextCompat.getColor(context, resId))
                }else ContextCompat.getColorStateList(context, resId)
            }
        }else if (colorCompileValue.startsWith("?")){
            val resId = colorCompileValue.replace("?", "").toInt()
            if (resId != 0){
                val typedValue = optTypedValue(resId, context, theme)
                // An attribute that resolves to a resource is read as one color through getColor;
                // inline color data is used only when there is no resource id.
                if (typedValue.resourceId != 0) {
                    return ColorStateList.valueOf(ContextCompat.getColor(context, typedValue.resourceId))
                }
                val isErgodicResId = typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
                if (isErgodicResId){
                    return ColorStateList.valueOf(typedValue.data)
                }
            }
        }
        return null
    }

    fun optDrawable(context: Context, drawableCompileValue: String, theme: Resources.Theme?): Drawable? {
        if (drawableCompileValue.startsWith("#")) {
            return ColorDrawableBuilder().color(Color.parseColor(optFixedColor(drawableCompileValue))).build()
        }
        if (drawableCompileValue.startsWith("@")){
            val drawableId = drawableCompileValue.replace("@", "").toInt()
            if (drawableId != 0){
                // The drawable service is consulted first. When it marks the id for swapping, its
                // drawable is returned, even if null, and the normal resource path is skipped.
                if (dynamicDrawableService?.isNeedSwap(drawableId) == true){
                    return dynamicDrawableService?.swapRes2Drawable(drawableId)
                } else {
                    val typedValue = TypedValue()
                    context.resources.getValue(drawableId, typedValue, true)
                    return optDrawable(context, typedValue, theme)
                }
            }
        }else if (drawableCompileValue.startsWith("?")){
            val drawableId = drawableCompileValue.replace("?", "").toInt()
            if (drawableId != 0){
                if (dynamicDrawableService?.isNeedSwap(drawableId) == true){
                    return dynamicDrawableService?.swapRes2Drawable(drawableId)
                } else {
                    return optDrawable(context, optTypedValue(drawableId, context, theme), theme)
                }
            }
        }
        return null
    }

    /**
     * For example, '12px' gives 12, '12.5px' gives 12 by truncation, '8dip' at density 2 gives 16,
     * and any other text gives 0. The '?' form resolves against context.theme and converts only a
     * dimension attribute.
     */
    fun optPx(context: Context, dpCompileValue: String): Int {
        if (dpCompileValue.startsWith("@")) {
            val dpDimensionId = dpCompileValue.replace("@", "").toInt()
            return context.resources.getDimension(dpDimensionId).toInt()
        } else if (dpCompileValue.startsWith("?")) { // "?" TypedValue
            val optTypedId = dpCompileValue.replace("?", "").toInt()
            val typedValue = TypedValue()
            if (context.theme.resolveAttribute(optTypedId, typedValue, true)) {
                if (typedValue.type == TypedValue.TYPE_DIMENSION) {
                    return optPx(context, typedValue).toInt()
                }
            }
        } else if (dpCompileValue.contains("px")) { // "px"
            return dpCompileValue.replace("px", "").toFloat().toInt()
        } else if (dpCompileValue.contains("dip")) { // "dip"
            return dp2px(context, dpCompileValue.replace("dip", "").toFloat())
        }
        return 0
    }

    /**
     * Non-dimension types give 0, so callers cannot tell a missing value from a real zero.
     */
    fun optPx(context: Context, outValue: TypedValue): Float {
        if (outValue.type == TypedValue.TYPE_DIMENSION) {
            // An inline dimension has no resource id; its value is in data.
            return if (outValue.resourceId != 0) context.resources.getDimension(outValue.resourceId)
            else outValue.getDimension(context.resources.displayMetrics)
        } else {
            return 0f
        }
    }

    /**
     * A resolved color of 0 returns null, the same as no color. A non-color type that has a
     * resource id returns the whole ColorStateList early.
     */
    fun optColor(context: Context, outValue: TypedValue): ColorStateList? {
        val colorResId = if (outValue.resourceId != 0) {
            val isErgodicResId = outValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && outValue.type <= TypedValue.TYPE_LAST_COLOR_INT
            if (isErgodicResId) { //根据不同主题获取对应的颜色ColorStateList
                ContextCompat.getColor(context, outValue.resourceId)
            } else return ContextCompat.getColorStateList(context, outValue.resourceId)
        } else {
            outValue.data
        }
        return if (colorResId != 0) ColorStateList.valueOf(colorResId) else null
    }

    fun optDrawable(context: Context, outValue: TypedValue, theme: Resources.Theme?): Drawable? {
        // A string value is the resource's file path. Only .xml, .png and .webp endings are
        // handled; any other file returns null.
        if (outValue.type == TypedValue.TYPE_STRING) { // maybe drawable or color or xml
            return if (outValue.string.endsWith(".xml")) {
                val resources = context.resources
                val xmlParser = resources.getXml(outValue.resourceId)
                val element = XmlParser.parse(xmlParser!!)
                DrawableAssembler.assemble(context, element, theme)
            } else if ((outValue.string.endsWith(".png") or outValue.string.endsWith(".webp"))) {
                ContextCompat.getDrawable(context, outValue.resourceId)
            } else null
        } else { // maybe color
            // Only the list's default color is kept; colors for other states are dropped.
            optColor(context, outValue)?.let {
                return ColorDrawableBuilder().color(it.defaultColor).build()
            }
        }
        return null
    }

    /**
     * Left-pads short hex strings with zeros to eight digits: '#abc' becomes '#00000abc',
     * '#ff0000' becomes '#00ff0000' and '#1234567' becomes '#01234567'. Longer strings are
     * returned unchanged.
     */
    private fun optFixedColor(colorCompileValue: String): String {
        return if (colorCompileValue.startsWith("#").not()) {
            colorCompileValue
        } else
            if (colorCompileValue.length in 2..7) String.format("#${StringBuilder().apply {
                repeat(9 - colorCompileValue.length) {
                    append("0")
                }
            }}%s", colorCompileValue.substring(1))
            else if (colorCompileValue.length == 8) String.format("#0%s", colorCompileValue.substring(1))
            else colorCompileValue
    }

    /**
     * Adding 0.5 before truncation rounds positive values to the nearest pixel: 3dp at density 1.5
     * is 4.5, plus 0.5, so 5.
     */
    fun dp2px(context: Context, dpValue: Float): Int {
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * An '@' value counts as dp only when the referenced resource is a dimension; any other value
     * counts when it contains 'dip'.
     */
    fun isDpVale(context: Context, dpCompileValue: String): Boolean {
        return if (dpCompileValue.contains("@")) {
            val dpDimensionId = dpCompileValue.replace("@", "").toInt()
            val typedValue = TypedValue()
            context.resources.getValue(dpDimensionId, typedValue, true)
            typedValue.type == TypedValue.TYPE_DIMENSION
        } else dpCompileValue.contains("dip")
    }

    /**
     * '50%' gives 0.5 and '0.3' gives 0.3; non-numeric text throws NumberFormatException.
     */
    fun optFloat(floatCompileValue: String): Float {
        return if (floatCompileValue.contains("%")) {
            floatCompileValue.replace("%", "").toFloat() / 100
        } else floatCompileValue.toFloat()
    }

    /**
     * Parses the value as hexadecimal after removing a leading 0x, so '0x11' gives 17.
     */
    fun optGravity(gravityRes: String): Int {
        return gravityRes.replace("^0[x|X]".toRegex(), "").toInt(16)
    }

    /**
     * The name is looked up only in the android package, so a name that is not found there yields
     * 0.
     */
    fun optId(context: Context, idName: String, type: String): Int =
        context.resources.getIdentifier(if (idName.contains("@")) idName.replace("@", "") else idName, type, "android")

    /**
     * With a theme, the id is first resolved as an attribute; if that fails, or if there is no
     * theme, it is read as a plain resource id.
     */
    fun optTypedValue(id: Int, context: Context, theme: Resources.Theme?): TypedValue {
        val typedValue = TypedValue()
        theme?.let { resolveTheme ->
            if (resolveTheme.resolveAttribute(id, typedValue, true).not()) { //theme观察变量的方式没法解析对应的资源id，则直接观察资源id对应颜色值
                context.resources.getValue(id, typedValue, true)
            }
        } ?: context.resources.getValue(id, typedValue, true)
        return typedValue
    }
}
