package com.tencent.yunxiaowei.dmsdk.base;

public final class R {
    private R() {
    }

    public static final class color {
        public static int colorWhite = 2131100055;

        private color() {
        }
    }
}
