// Stand-in for the IoT cloud SDK: temperature unit of the account.
package com.calverex.smart.sdk.enums;

public enum TempUnitEnum {
    Celsius(1),
    Fahrenheit(2);

    private final int type;

    TempUnitEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
