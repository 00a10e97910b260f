package com.calverex.smart.iap.google.api.bean

enum class ProductType {

    /**
     * Standard product type:
     * For the in-app products that are only purchased once.
     */
    IN_APP,

    /**
     * Subscription product type.
     */
    SUBS,

    /**
     * Subscription product upgrade/downgrade type.
     */
    SUBS_UPGRADE;

    companion object {
        @JvmStatic
        fun convert(subscription: Int?): ProductType {
            // Only an exact 1 gives SUBS; null, 0 or any other value gives IN_APP, and
            // SUBS_UPGRADE is never returned.
            return if (subscription == null || 1 != subscription) {
                IN_APP
            } else SUBS
        }
    }
}
