/*
 * Turns any Throwable into an AppError. Tuya exceptions are matched first by their string code and
 * then by numeric code. Anything left over goes to a walk of up to three exceptions along the
 * cause chain, which matches common I/O exception types. If nothing matches, the result is
 * AppError.Unknown with the top-level exception's class name and message.
 */
package com.aldano.core.model.error

import com.aldano.core.model.tuya.TuyaException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.zip.ZipException
import javax.net.ssl.SSLException

object ErrorClassifier {

  fun classify(throwable: Throwable): AppError {
    (throwable as? TuyaException)?.let { e ->
      e.code?.let { code ->
        when (code) {
          "USER_SESSION_LOSS" -> return AppError.SessionExpired
          "PERMISSION_DENIED" -> return AppError.PermissionError(AppError.Permission.Denied)
          "SYSTEM_ERROR" -> return AppError.Server(500, code, e.message)
        }

        // A non-numeric code that matched none of the named strings goes straight to the
        // cause-chain walk.
        val codeInt = code.toIntOrNull()
        if (codeInt != null) {
          when (codeInt) {
            105, 1509, 1510 -> return AppError.SessionExpired
            50508, 50503, 50507, 50408 -> return AppError.Timeout
            50511 -> return AppError.Cancelled
            10202, 10203 -> return AppError.DeviceError(AppError.Device.Offline)
            11001, 11005 -> return AppError.DeviceError(AppError.Device.DpSendInvalid)
            11002 -> return AppError.DeviceError(AppError.Device.Reset)
            101, 103, 104, 108, 1001, 10201 -> return AppError.Network
          }
          // Catches the remaining network codes. 50511 and 50514 are left out, and the timeout
          // codes in this range have already returned Timeout above.
          if (codeInt in 50501..50509 || codeInt == 50510 || codeInt == 50512 || codeInt == 50513 ||
            codeInt == 50515 || codeInt == 50516
          ) {
            return AppError.Network
          }
        }
      }
    }

    // Walk at most three levels of the cause chain.
    var current: Throwable? = throwable
    repeat(3) {
      val node = current ?: return@repeat
      // The specific exception types are all IOException subclasses, so they must come before the
      // IOException branch or they would be reported as Network.
      when (node) {
        is SocketTimeoutException -> return AppError.Timeout
        is UnknownHostException -> return AppError.Network
        is SSLException -> return AppError.Unknown.unknownFromThrowable(node)
        is ZipException -> return AppError.Unknown.unknownFromThrowable(node)
        is IOException -> return AppError.Network
      }
      current = node.cause
    }

    return AppError.Unknown.unknownFromThrowable(throwable)
  }
}
