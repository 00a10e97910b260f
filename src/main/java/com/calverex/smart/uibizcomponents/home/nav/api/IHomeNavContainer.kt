package com.calverex.smart.uibizcomponents.home.nav.api

/** A view that holds the home page's title bar. */
interface IHomeNavContainer {
    fun getHomeNav(): IThingHomeNav
}
