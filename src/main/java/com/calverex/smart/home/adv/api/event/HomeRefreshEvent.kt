/*
 * An event that carries an optional list of home cards, which is null when none is given.
 */
package com.calverex.smart.home.adv.api.event

import com.calverex.smart.home.adv.api.ui.HomeCardData

class HomeRefreshEvent(
    val list: List<HomeCardData>? = null
)
