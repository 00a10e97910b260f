package com.calverex.smart.paneltab.utils

import com.calverex.smart.api.logger.LogUtil

/** Warns in the panel tab's log. */
fun panelW(tag: String, msg: String) {
    LogUtil.w(tag, msg)
}
