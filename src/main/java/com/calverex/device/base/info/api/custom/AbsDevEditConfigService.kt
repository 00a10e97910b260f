package com.calverex.device.base.info.api.custom

import com.calverex.smart.api.service.MicroService

/** Lets an app give the device edit page its own cell list instead of the bundled one. */
abstract class AbsDevEditConfigService : MicroService() {
    /** The assets file whose top-level array lists the edit page's cell groups. */
    abstract fun replaceConfigFile(): String?
}
