package com.calverex.smart.home.adv.api.datasource

/**
 * The data of one home card.
 */
interface ICardDataSource
