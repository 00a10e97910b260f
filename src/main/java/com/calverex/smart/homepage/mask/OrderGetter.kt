package com.calverex.smart.homepage.mask

/**
 * The place of a guide in the order the guide mask shows them (lower first).
 */
interface OrderGetter {
    fun order(): Int
}
