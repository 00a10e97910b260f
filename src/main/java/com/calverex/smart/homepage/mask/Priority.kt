/*
 * Ranks guide views. order() returns the constructor value, and GuideMaskLayer sorts ascending, so
 * ENERGY (0) shows first and IOT_PREVIEW (4) last.
 */
package com.calverex.smart.homepage.mask

enum class Priority(val order: Int): OrderGetter {
    IOT_PREVIEW(4) {
        override fun order() = order
    },
    ADD_DEVICE_OR_SCENE(3) {
        override fun order() = order
    },
    IPC(2) {
        override fun order() = order
    },
    SECURITY(1) {
        override fun order() = order
    },
    ENERGY(0) {
        override fun order() = order
    }
}
