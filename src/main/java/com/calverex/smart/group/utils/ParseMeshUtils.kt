package com.calverex.smart.group.utils

/** Reads a mesh device's category code. */
object ParseMeshUtils {

    /**
     * The main (first-level) category of a four-digit category code: its sub-category digit (the
     * third) set to 0, e.g. "1511" gives "1501". Other codes come back as they are.
     */
    @JvmStatic
    fun getDeviceMainVenderId(category: String?): String {
        if (category == null || category.length != 4) return category ?: ""
        return category.substring(0, 2) + "0" + category.substring(3)
    }
}
