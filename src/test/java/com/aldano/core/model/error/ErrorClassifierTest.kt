package com.aldano.core.model.error

import com.aldano.core.model.tuya.TuyaException
import java.io.IOException
import java.net.SocketTimeoutException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorClassifierTest {

  @Test
  fun sessionLossCodesMapToSessionExpired() {
    assertEquals(AppError.SessionExpired, ErrorClassifier.classify(TuyaException("USER_SESSION_LOSS", "lost")))
    assertEquals(AppError.SessionExpired, ErrorClassifier.classify(TuyaException("1509", null)))
  }

  @Test
  fun causeChainIsWalkedForNetworkFaults() {
    val wrapped = RuntimeException("outer", IOException("io", SocketTimeoutException("slow")))
    assertEquals(AppError.Network, ErrorClassifier.classify(wrapped))
    assertEquals(AppError.Timeout, ErrorClassifier.classify(RuntimeException(SocketTimeoutException("slow"))))
  }
}
