package com.calverex.smart.family.base.bean

/**
 * True for a Success, whatever data it carries.
 */
fun ThingResult<*>.isSuccess(): Boolean = this is ThingResult.Success
