package com.calverex.smart.home.adv.api.ui

/**
 * One card of the home page, as a refresh event carries it.
 */
interface HomeCardData
