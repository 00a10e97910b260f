package qrom.component.wup;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;

import qrom.component.log.QRomLog;

/**
 * Builds request packets and reads reply packets of WUP calls.
 */
public final class QRomWupDataBuilder {
    private static final String TAG = "QRomWupDataBuilder";

    private QRomWupDataBuilder() {
    }

    public static UniPacket createReqUnipackage(String servantName, String funcName, boolean v3) {
        UniPacket packet = new UniPacket(v3);
        packet.setEncodeName("UTF-8");
        packet.setServantName(servantName);
        packet.setFuncName(funcName);
        return packet;
    }

    /** A version 3 request packet carrying one value, req, under reqName. */
    public static <T> UniPacket createReqUnipackageV3(String servantName, String funcName, String reqName, T req) {
        UniPacket packet = createReqUnipackage(servantName, funcName, true);
        packet.put(reqName, req);
        return packet;
    }

    /** Unpacks a reply; throws when the bytes are no packet. */
    public static UniPacket parseResponse(byte[] data, boolean v3) {
        UniPacket packet = new UniPacket(v3);
        packet.setEncodeName("UTF-8");
        packet.decode(data);
        return packet;
    }

    /** A version 3 reply, or null when the bytes can't be read. */
    public static UniAttribute getUniPacketV3(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return parseResponse(data, true);
        } catch (Throwable t) {
            QRomLog.e(TAG, "getUniPacketV3: " + t.getMessage());
            return null;
        }
    }
}
