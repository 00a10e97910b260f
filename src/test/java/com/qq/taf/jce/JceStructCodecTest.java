package com.qq.taf.jce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import SmartService.IDCenterIdStruct;
import SmartService.IDCenterTokenStruct;
import SmartService.QBIdRequest;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

/**
 * The generated structs written and read back through the JCE codec, and a struct whose bytes end
 * early.
 */
public class JceStructCodecTest {

    private static QBIdRequest request() {
        QBIdRequest req = new QBIdRequest();
        req.stId = new IDCenterIdStruct();
        req.stId.sId = "open-1";
        req.stId.eType = 4;
        req.mapTokens = new HashMap<>();
        req.mapTokens.put(7, new IDCenterTokenStruct("token-" + "x".repeat(300), "app-1", "open-1"));
        return req;
    }

    @Test
    public void structRoundTrip() {
        JceOutputStream out = new JceOutputStream();
        request().writeTo(out);

        QBIdRequest read = new QBIdRequest();
        read.readFrom(new JceInputStream(out.toByteArray()));

        assertEquals("open-1", read.stId.sId);
        assertEquals(4, read.stId.eType);
        IDCenterTokenStruct token = read.mapTokens.get(7);
        assertEquals("token-" + "x".repeat(300), token.sToken);
        assertEquals("app-1", token.sAppID);
    }

    @Test
    public void truncatedStructFailsToDecode() {
        JceOutputStream out = new JceOutputStream();
        request().writeTo(out);
        byte[] bytes = out.toByteArray();
        byte[] truncated = Arrays.copyOf(bytes, bytes.length - 20);
        try {
            new QBIdRequest().readFrom(new JceInputStream(truncated));
            fail("decoded truncated bytes");
        } catch (JceDecodeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("ends early") || e.getMessage().contains("require"));
        }
    }
}
