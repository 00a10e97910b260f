package com.calverex.smart.ipc.panelmore.bean;

/** A storage device a base station supports: its bit, its name and the bit's value. */
public class StorageSupportBean {
    private final int bit;
    private final String name;
    private final int bitValue;

    public StorageSupportBean(int bit, String name, int bitValue) {
        this.bit = bit;
        this.name = name;
        this.bitValue = bitValue;
    }

    public int getBit() {
        return bit;
    }

    public String getName() {
        return name;
    }

    public int getBitValue() {
        return bitValue;
    }

    @Override
    public String toString() {
        return "StorageSupportBean{bit=" + bit + ", name='" + name + "', bitValue=" + bitValue + "}";
    }
}
