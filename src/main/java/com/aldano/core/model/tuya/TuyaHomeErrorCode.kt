/*
 * Singleton object that declares no members.
 */
package com.aldano.core.model.tuya

object TuyaHomeErrorCode
