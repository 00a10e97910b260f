package com.calverex.smart.activator.ui.kit.eventbus.model

/** Asks the add-device home to stop its automatic scan; source names the page that asks. */
class StopAutoScanEventModel(val source: String?)
