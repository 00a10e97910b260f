package com.calverex.smart.home.adv.api.service

/**
 * The view of one home card in a style.
 */
interface ViewController
