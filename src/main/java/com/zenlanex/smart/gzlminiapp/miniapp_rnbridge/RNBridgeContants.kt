/*
 * Declares an empty constants holder object for the RN bridge package.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

object RNBridgeContants
