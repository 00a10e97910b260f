// Stand-in for the IoT cloud SDK: privacy authorisation kinds.
package com.calverex.smart.sdk.bean.privacy;

public enum AuthorizationType {
    DATA_AUTHORIZATION("data_authorization"),
    MARKETING_PUSH("marketing_push");

    public final String value;

    AuthorizationType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
