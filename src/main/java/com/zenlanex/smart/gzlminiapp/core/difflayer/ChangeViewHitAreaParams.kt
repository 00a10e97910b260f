package com.zenlanex.smart.gzlminiapp.core.difflayer

import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams

/**
 * The typed data of a native view's change call: its new position and hit areas.
 */
class ChangeViewHitAreaParams {
    var data: HitAreaParams = HitAreaParams()
}
