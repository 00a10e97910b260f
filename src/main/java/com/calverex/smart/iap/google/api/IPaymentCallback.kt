package com.calverex.smart.iap.google.api

/**
 * The answer to a billing query.
 */
interface IPaymentCallback<T>
