/*
 * Answers a device info request by having JsonRPC2 send the mobile device info back under the
 * request id. The Throws annotation declares PackageManager.NameNotFoundException for Java
 * callers.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import android.content.pm.PackageManager
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import kotlin.jvm.Throws

class ClientGetDeviceInfoDeal : IDeal {

    @Throws(PackageManager.NameNotFoundException::class)
    override fun dealMessage(
        miniApp: MiniApp?,
        socketRequest: SocketRequest,
        environment: GZLIDEV8Environment?,
    ) {
        JsonRPC2.responseMobileDeviceInfo(socketRequest.id)
    }
}
