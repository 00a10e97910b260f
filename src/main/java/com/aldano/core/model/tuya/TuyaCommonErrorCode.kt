/*
 * Declares a singleton object that has no members of its own.
 */
package com.aldano.core.model.tuya

object TuyaCommonErrorCode
