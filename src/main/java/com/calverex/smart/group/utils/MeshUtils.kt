/*
 * Checks a four-character code by the hex value of its last character.
 */
package com.calverex.smart.group.utils

fun isWireBLENode(pcc: String?) :Boolean {
    if(pcc != null && pcc.length == 4) {
        try{
            val sub = pcc.substring(3)
            val value = Integer.parseInt(sub, 16)
            // For example, a last character of 'c' parses to 12 and gives true, while '7' gives
            // false.
            return value >= 8
        }catch (e : NumberFormatException) {
            e.printStackTrace()
        }
    }
    return false
}
