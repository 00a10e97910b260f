/*
 * Carries one optional icon string, which is null when not given; @Keep stops code shrinkers from
 * removing or renaming it.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep

@Keep
class BoardEventIconModel(
        val icon: String? = null
)
