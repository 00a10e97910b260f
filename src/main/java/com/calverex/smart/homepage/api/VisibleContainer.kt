package com.calverex.smart.homepage.api

/** A home page container (fragment) that tells whether it is the one shown. */
interface VisibleContainer {
    fun isContainerVisible(): Boolean
}
