/*
 * Parser for numeric dps that hands translation to a replaceable rule, passing along the bean id
 * and the dp data.
 */
package com.calverex.smart.device.list.api.dp.parser

import com.calverex.smart.dp.extended.MessageTranslator
import com.calverex.smart.dp.parser.api.INumDp

class NumParser(
    data: INumDp,
    uiBeanId: String,
    private var rule: IDpTranslateRule?
) : BaseShortCutDataParser<Int, INumDp>(data, uiBeanId), MessageTranslator {

    /**
     * The rule can be swapped or cleared after construction; while it is null, translate returns
     * null.
     */
    fun setRule(rule: IDpTranslateRule?) {
        this.rule = rule
    }

    override fun translate(value: Int): String? {
        return rule?.translate(uiBeanId, data, value)
    }

}
