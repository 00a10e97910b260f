package com.calverex.smart.homepage.menu.api

/**
 * An item of the home page's menu bar (IVisibleMenuItem adds how it shows).
 */
interface IMenuItem
