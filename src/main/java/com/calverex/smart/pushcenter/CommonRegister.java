package com.calverex.smart.pushcenter;

import com.calverex.smart.pushcenter.spec.AbstractPushSpec;

/**
 * The handler of pushes that no module registered a handler for.
 */
public class CommonRegister extends AbstractPushSpec {

    public static final String TYPE_COMMON = "common";

    @Override
    public String setMessageType() {
        return TYPE_COMMON;
    }
}
