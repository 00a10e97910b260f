package com.calverex.smart.home.adv.api.ui

/**
 * What a card's controller asks its page to do.
 */
interface ICardActionController
