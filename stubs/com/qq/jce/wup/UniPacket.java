// Stand-in for com.qq.jce.wup.UniPacket, one WUP request or response (outside code that no
// registry serves; a small working replacement written from its callers). The packet is the
// UniAttribute values plus the call's servant, function and request id, sent as a 4-byte length
// followed by a JCE request packet: version (tag 1), packet type (2), message type (3), request id
// (4), servant (5), function (6), the encoded values (7), timeout (8), context (9), status (10).
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class UniPacket extends UniAttribute {
    public static final int UniPacketHeadSize = 4;

    protected short iVersion = 2;
    protected byte cPacketType = 0;
    protected int iMessageType = 0;
    protected int iRequestId = 0;
    protected String sServantName = "";
    protected String sFuncName = "";
    protected int iTimeout = 0;
    protected Map<String, String> context = new HashMap<>();
    protected Map<String, String> status = new HashMap<>();

    public UniPacket() {
    }

    public UniPacket(boolean useVersion3) {
        if (useVersion3) {
            useVersion3();
        }
    }

    @Override
    public void useVersion3() {
        super.useVersion3();
        iVersion = 3;
    }

    public String getServantName() {
        return sServantName;
    }

    public void setServantName(String servantName) {
        sServantName = servantName;
    }

    public String getFuncName() {
        return sFuncName;
    }

    public void setFuncName(String funcName) {
        sFuncName = funcName;
    }

    public int getRequestId() {
        return iRequestId;
    }

    public void setRequestId(int requestId) {
        iRequestId = requestId;
    }

    public int getPackageVersion() {
        return iVersion;
    }

    public int getTimeout() {
        return iTimeout;
    }

    public void setTimeout(int timeout) {
        iTimeout = timeout;
    }

    public Map<String, String> getContext() {
        return context;
    }

    /** A response to this packet: same servant, function, request id and version, no values. */
    public UniPacket createResponse() {
        UniPacket packet = new UniPacket(version3);
        packet.setServantName(sServantName);
        packet.setFuncName(sFuncName);
        packet.setRequestId(iRequestId);
        packet.setEncodeName(encodeName);
        return packet;
    }

    @Override
    public byte[] encode() {
        if (sServantName == null || sServantName.isEmpty()) {
            throw new IllegalArgumentException("servantName can not is null");
        }
        if (sFuncName == null || sFuncName.isEmpty()) {
            throw new IllegalArgumentException("funcName can not is null");
        }
        JceOutputStream out = new JceOutputStream(0);
        out.setServerEncoding(encodeName);
        out.write(iVersion, 1);
        out.write(cPacketType, 2);
        out.write(iMessageType, 3);
        out.write(iRequestId, 4);
        out.write(sServantName, 5);
        out.write(sFuncName, 6);
        out.write(super.encode(), 7);
        out.write(iTimeout, 8);
        out.write(context, 9);
        out.write(status, 10);
        byte[] body = out.toByteArray();
        ByteBuffer buf = ByteBuffer.allocate(body.length + UniPacketHeadSize);
        buf.putInt(body.length + UniPacketHeadSize).put(body);
        return buf.array();
    }

    @Override
    public void decode(byte[] buffer) {
        if (buffer.length < UniPacketHeadSize) {
            throw new IllegalArgumentException("decode package must include size head");
        }
        JceInputStream in = new JceInputStream(buffer, UniPacketHeadSize);
        in.setServerEncoding(encodeName);
        iVersion = in.read(iVersion, 1, true);
        cPacketType = in.read(cPacketType, 2, true);
        iMessageType = in.read(iMessageType, 3, true);
        iRequestId = in.read(iRequestId, 4, true);
        sServantName = in.readString(5, true);
        sFuncName = in.readString(6, true);
        byte[] values = in.read(new byte[0], 7, true);
        iTimeout = in.read(iTimeout, 8, false);
        HashMap<String, String> proto = new HashMap<>();
        proto.put("", "");
        context = in.readMap(proto, 9, false);
        status = in.readMap(proto, 10, false);
        version3 = iVersion == 3;
        super.decode(values);
    }
}
