/*
 * Holds a size as a mode, a value and a float range.
 */
package com.calverex.smart.uibizcomponents.basecontainer

data class Size(val mode: SizeMode, val value: Float, val range: Pair<Float, Float>)
