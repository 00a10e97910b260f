package com.calverex.smart.group.manager.callback

fun interface ProcessCallback {
    fun result(process: Int, size: Int)
}
