/*
 * Static accessors return fixed uppercase and lowercase words and their two-letter prefixes. Each
 * value is built lazily once, and each prefix comes from its full-word accessor.
 */
package com.zenlanex.smart.gzlminiapp.core.api.atop

object T_Y_Replace {
    @JvmStatic
    fun T_U_Y_A(): String = upperTuyaValue


    @JvmStatic
    fun T_Y(): String = upperTyValue

    @JvmStatic
    fun t_u_y_a(): String = lowerTuyaValue

    @JvmStatic
    fun t_y(): String = lowerTyValue

    private val upperTuyaValue: String by lazy { "TUYA" }

    private val lowerTuyaValue: String by lazy { "tuya" }

    /**
     * substring(0, 2) needs the word to have at least two characters.
     */
    private val upperTyValue: String by lazy {
        T_U_Y_A().substring(0, 2)
    }

    private val lowerTyValue: String by lazy {
        t_u_y_a().substring(0, 2)
    }
}
