/*
 * Open, subclassable exception carrying a nullable string code beside its message, which also goes
 * to Exception.
 */
package com.aldano.core.model.tuya

open class TuyaException(val code: String?, override val message: String?): Exception(message)
