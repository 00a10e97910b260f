package com.calverex.smart.iap.google.api

/**
 * Told of the results of payments.
 */
interface OnPurchaseChangedListener
