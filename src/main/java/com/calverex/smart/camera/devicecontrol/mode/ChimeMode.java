/*
 * Chime sound choices, each paired with the numeric string the device sends.
 */
package com.calverex.smart.camera.devicecontrol.mode;

/**
 * 支持的音乐列表
 */

public enum ChimeMode {
    NONE("0"),//没有音乐
    MECHIANEL("1"),//机械铃声
    DIGITAL("2"),//数字铃声
    WITHOUT("3"),//纯铃声
    DIGIT("4");//数字声音

    ChimeMode(String dpValue) {
        this.dpValue = dpValue;
    }

    /**
     * Maps "1" to "4" to their modes. "0" and any unknown string give NONE, and a null input
     * throws NullPointerException from the String switch.
     */
    public static ChimeMode getModeByValue(String dpValue) {
        ChimeMode mode = ChimeMode.NONE;
        switch (dpValue) {
            case "1":
                mode = MECHIANEL;
                break;
            case "2":
                mode = DIGITAL;
                break;
            case "3":
                mode = WITHOUT;
                break;
            case "4":
                mode = DIGIT;
                break;
            default:
                mode = NONE;
                break;
        }
        return mode;
    }

    private String dpValue;

    public String getDpValue() {
        return dpValue;
    }
}
