package com.calverex.smart.personal.message.core.config

import com.calverex.smart.personal.message.core.business.PushAlarmBusiness

/**
 * Creates the PushAlarmBusiness instance on first use.
 */
internal object PushAlarmBusinessProvider : () -> PushAlarmBusiness {
    /**
     * Each call builds a new PushAlarmBusiness; nothing is cached here.
     */
    override fun invoke(): PushAlarmBusiness {
        return PushAlarmBusiness()
    }
}
