package com.calverex.smart.iap.google.api.bean

/**
 * What a payment flow buys.
 */
class PaymentParams
