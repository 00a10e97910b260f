/*
 * Turns an account id into a lowercase hex HMAC-SHA256 digest under the given key. It returns null
 * when either input is empty.
 */
package com.aldano.base.sentry

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object SentryUserHash {
  fun hashAccountId(accountId: String, key: String): String? =
    if (accountId.isEmpty() || key.isEmpty()) {
      null
    } else {
      Mac
        .getInstance("HmacSHA256")
        .apply { init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA256")) }
        .doFinal(accountId.toByteArray(Charsets.UTF_8))
        .joinToString(separator = "") { "%02x".format(it) }
    }
}
