package com.calverex.smart.dp.extended

import com.calverex.smart.dp.extended.bean.DpTranslateRule

/**
 * Told when the translation rules of a device were queried, and when one of its rules changed.
 */
interface RuleChangeCallback {
    fun onComplete(bizId: String)

    fun onRuleChanged(bizId: String, oldRule: DpTranslateRule?, newRule: DpTranslateRule?)
}
