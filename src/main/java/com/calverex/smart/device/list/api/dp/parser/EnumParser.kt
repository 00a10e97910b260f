/*
 * Parser for enum dps that finds the current value's position within the dp's range.
 */
package com.calverex.smart.device.list.api.dp.parser

import com.calverex.smart.dp.parser.api.IEnumDp

class EnumParser(
    data: IEnumDp,
    uiBeanId: String
) : BaseShortCutDataParser<String, IEnumDp>(data, uiBeanId) {

    /**
     * Returns the first matching position, or -1 when the value is absent; range [low, mid, high]
     * with value mid gives 1.
     */
    fun getIndex(): Int {
        for ((i, j) in data.range.withIndex()) {
            if (data.value == j) {
                return i
            }
        }
        return -1
    }

}
