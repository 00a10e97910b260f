/*
 * Opens a TLS channel through ThingNetworkInterface with a bounded number of attempts, either a
 * plain channel or a keyed one built from a pin and BLE uuid, and sends data over that channel.
 * Each failed attempt closes the channel before the next try. sendData encrypts the payload with
 * GCM for the fixed 3.5 LAN protocol version and hands it to the channel the connect methods open.
 */
package com.calverex.smart.config.helper;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.ThingNetworkInterface;

public class TlsConnectHelper {

    private static final String TAG = "AP_TlsConnectHelper";

    /**
     * Makes up to maxCount + 1 attempts, because the counter is checked after it is bumped: with
     * maxCount 2, attempts run at i = 1, 2 and 3. It sleeps for delay after every attempt,
     * including the one that succeeds. An interrupt during the sleep is only logged, and the loop
     * goes on. It returns true only when createTlsChannel returns 0.
     */
    public static boolean connectHelper(String connectIp, int port, int maxCount, long delay) {
        L.i(TAG, "connectHelper ip = " + connectIp + ", port:" + port);

        int i = 0;
        int tlsStatus = -1;
        do {
            i = i + 1;
            tlsStatus = ThingNetworkInterface.createTlsChannel(connectIp, port, 0L);
            L.i(TAG, "connectSecureChannel tls state = " + tlsStatus);
            // A non-zero status is treated as a failure, so the partly open channel is closed
            // before any retry.
            if (tlsStatus != 0) {
                ThingNetworkInterface.closeTlsChannel();
            }
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                L.d(TAG, "e -> " + e.getMessage());
            }
            if (tlsStatus == 0) {
                break;
            }
        } while (i <= maxCount);

        if (tlsStatus != 0) {
            L.i(TAG, "connectSecureChannel tls fail");
            return false;
        } else {
            L.i(TAG, "connectSecureChannel tls success");
            return true;
        }
    }

    /**
     * Uses the same attempt count as connectHelper, but it sleeps only after a failed attempt, so
     * a success returns without delay.
     */
    public static boolean connectHelperWithKey(String pin, String bleUuid, String connectIp, int port, int maxCount, long delay) {
        // The pin is masked in the log, while the uuid, ip and port are written out.
        L.i(TAG, "connectHelperWithKey ip = " + connectIp + ", port:" + port + ",pin:***" + ",uuid:" + bleUuid);
        int i = 0;
        int tlsStatus = -1;
        do {
            i = i + 1;
            tlsStatus = ThingNetworkInterface.createSecurityTlsChannel(pin, bleUuid, connectIp, port, 0L);
            L.i(TAG, "connectSecureChannel tls state = " + tlsStatus);
            if (tlsStatus != 0) {
                ThingNetworkInterface.closeTlsChannel();
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    L.d(TAG, "e -> " + e.getMessage());
                }
            }
            if (tlsStatus == 0) {
                break;
            }
        } while (i <= maxCount);

        if (tlsStatus != 0) {
            L.i(TAG, "connectSecureChannel tls fail");
            return false;
        } else {
            L.i(TAG, "connectSecureChannel tls success");
            return true;
        }
    }

    /**
     * Returns false if encryption gives null. Otherwise it returns true only when
     * asyncSendOverTlsChannel reports 0 for the full encrypted length.
     */
    public static boolean sendData(byte[] data, int dataType) {
        byte[] encryptData = ThingNetworkInterface.encryptGcmDataForApConfigWithType(ThingNetworkInterface.ProtocolVersion.LAN_PROTOCOL_VERSION_3_5,
                data, dataType);
        if (encryptData == null) {
            L.w(TAG, "encryptData is null,maybe change net");
            return false;
        }
        int sendLen = encryptData.length;
        int sendResult = ThingNetworkInterface.asyncSendOverTlsChannel(encryptData, sendLen);
        L.i(TAG, "sendData sendResult = " + sendResult);
        return sendResult == 0;
    }

}
