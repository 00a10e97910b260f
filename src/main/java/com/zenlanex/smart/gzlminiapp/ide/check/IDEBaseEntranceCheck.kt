/*
 * Adds a hot-reload test to the base entrance check: it is true only when the builder has a mini
 * app whose extra bundle holds restartMiniApp set to true.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck

abstract class IDEBaseEntranceCheck : BaseEntranceCheck() {

    fun isHotReload(builder: CheckBuilder): Boolean {
        return if (builder.miniApp == null) false else builder.miniApp!!.extraBundle.containsKey("restartMiniApp") && builder.miniApp!!.extraBundle.getBoolean("restartMiniApp")
    }
}
