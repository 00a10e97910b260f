/*
 * Validates a dotted IPv4 string by splitting on dots, requiring exactly four parts, and checking
 * that each part is numeric and within 0..255.
 */
package com.calverex.smart.activator.device.guide.ui.presenter

import java.util.regex.Pattern

class RouterStaticIpInfoPresenter {

    fun check(ipAddress: String):Boolean {
        val ipAddresses = ipAddress.split('.')
        return if (ipAddresses.size != 4) {
            false
        }else if(ipAddresses.any { !it.isInteger() }){
            false
        }else{
            // The regex accepts an empty part, so "1..2.3" reaches here; "" maps to -1 and fails
            // the range check.
            val ips = ipAddresses.map { it.toIntOrNull() ?: -1 }
            ips.all { it in 0..255 }
        }
    }

    fun String.isInteger():Boolean{
        val compile = Pattern.compile("^[-\\+]?[\\d]*$")
        return compile.matcher(this).matches()
    }
}
