package com.calverex.smart.activator.core.kit.bean

/** The handle of one running device scan, used to stop it or part of it. */
class ThingActivatorScanKey(val id: Long) {
    override fun toString(): String = "ThingActivatorScanKey($id)"
}
