package com.calverex.smart.activator

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.search.result.ui.control.ErrorCodeMappingController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Result screen, error codes mapped to messages: a known activation error code gets its
 * own title and hints; an unknown one falls back by pairing mode (4G gateway or timeout).
 */
@RunWith(RobolectricTestRunner::class)
class ErrorCodeMappingTest {

    @Test
    fun aWrongWifiCodeAsksForTheWifiAgain() {
        val info = ErrorCodeMappingController.getErrorInfoByCode("3001")
        assertEquals("3001", info.errorCode)
        assertEquals("wifi_info_fail", info.errorTitle)
        assertEquals(2, info.displayType)
        assertEquals(4, info.errorContents.size)
    }

    @Test
    fun anUnknownCodeFallsBackByPairingMode() {
        assertEquals("activate_device_failure",
            ErrorCodeMappingController.getErrorInfoByCode("9999", ConfigModeEnum.THING_4G_GW.type).errorTitle)
        assertEquals("thing_activator_add_device_timeout",
            ErrorCodeMappingController.getErrorInfoByCode(null).errorTitle)
    }
}
