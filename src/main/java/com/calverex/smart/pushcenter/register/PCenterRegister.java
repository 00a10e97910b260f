package com.calverex.smart.pushcenter.register;

import com.calverex.smart.pushcenter.CommonRegister;
import com.calverex.smart.pushcenter.spec.IPushSpec;

import java.util.HashMap;
import java.util.Map;

/**
 * The push handlers by message type.
 */
public class PCenterRegister {

    private final Map<String, IPushSpec> specs = new HashMap<>();

    public void addRegister(IPushSpec spec) {
        specs.put(spec.setMessageType(), spec);
    }

    /**
     * The handler of that type, else the common one.
     */
    public IPushSpec getSpec(String messageType) {
        IPushSpec spec = messageType == null ? null : specs.get(messageType);
        return spec != null ? spec : specs.get(CommonRegister.TYPE_COMMON);
    }
}
