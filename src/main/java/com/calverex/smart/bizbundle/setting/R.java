package com.calverex.smart.bizbundle.setting;

public final class R {
    private R() {}
}
