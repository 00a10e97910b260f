package com.calverex.smart.iap.google.api.bean

/**
 * A product's details as the store describes it.
 */
class ProductDetails
