package com.aldano.core.tuya;

public final class R {
    public static final class bool {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class drawable {
    }

    public static final class integer {
    }

    public static final class string {
        public static int res_0x7f1408d7 = 2132019415;
        public static int res_0x7f1408d8 = 2132019416;
        public static int res_0x7f1408d9 = 2132019417;
        public static int res_0x7f1408da = 2132019418;
        public static int res_0x7f1408db = 2132019419;
        public static int res_0x7f1408dc = 2132019420;
    }

    public static final class style {
        public static int res_0x7f1502fc = 2132083452;
    }
}
