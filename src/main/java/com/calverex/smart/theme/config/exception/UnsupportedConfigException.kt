package com.calverex.smart.theme.config.exception

/**
 * Thrown for a colour slot a transformer does not know.
 */
class UnsupportedConfigException(message: String) : RuntimeException(message)
