/*
 * Plain Exception subtype carrying a message and an optional cause.
 */
package com.aldano.core.model.error

class ExpectedBusinessException(
  message: String?,
  cause: Throwable? = null,
) : Exception(message, cause)
