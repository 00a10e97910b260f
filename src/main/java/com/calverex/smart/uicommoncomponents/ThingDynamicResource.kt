/*
 * Reads TypedArray attributes so that a resource reference is resolved through Resources, while an
 * inline value or an absent attribute falls back to the TypedArray's own getter and default.
 */
package com.calverex.smart.uicommoncomponents

import android.content.res.TypedArray

fun TypedArray.getDynamicBoolean(attrIndex: Int, defaultRadius: Boolean = false): Boolean {
    // getResourceId yields 0 for inline values and absent attributes, which selects the fallback
    // branch.
    val resId = getResourceId(attrIndex, 0)
    return if (resId != 0) {
        resources.getBoolean(resId)
    } else {
        getBoolean(attrIndex, defaultRadius)
    }
}

fun TypedArray.getDynamicDimensionPixelSize(attrIndex: Int, defaultRadius: Int = 0): Int {
    val resId = getResourceId(attrIndex, 0)
    return if (resId != 0) {
        resources.getDimensionPixelSize(resId)
    } else {
        getDimensionPixelSize(attrIndex, defaultRadius)
    }
}

fun TypedArray.getDynamicDimension(attrIndex: Int, defaultRadius: Float = 0f): Float {
    val resId = getResourceId(attrIndex, 0)
    return if (resId != 0) {
        resources.getDimension(resId)
    } else {
        getDimension(attrIndex, defaultRadius)
    }
}

fun TypedArray.getDynamicString(attrIndex: Int): String? {
    val resId = getResourceId(attrIndex, 0)
    return if (resId != 0) {
        resources.getString(resId)
    } else {
        // Null when the attribute is absent.
        getString(attrIndex)
    }
}
