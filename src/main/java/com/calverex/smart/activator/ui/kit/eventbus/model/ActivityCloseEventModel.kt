package com.calverex.smart.activator.ui.kit.eventbus.model

/** Asks the open pairing pages to close: all of them for type "close_all" or action "activity_all_dms". */
class ActivityCloseEventModel(val type: String?, val actionList: List<String>? = null)
