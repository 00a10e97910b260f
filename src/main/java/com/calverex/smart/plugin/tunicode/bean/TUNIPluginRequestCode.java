package com.calverex.smart.plugin.tunicode.bean;

/**
 * Activity request codes the plugins start screens with.
 */
public enum TUNIPluginRequestCode {
    IMAGE_PICKER_CODE(0x5101);

    private final int code;

    TUNIPluginRequestCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
