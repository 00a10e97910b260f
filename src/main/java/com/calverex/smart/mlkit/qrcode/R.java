package com.calverex.smart.mlkit.qrcode;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static int camera_preview = 2131362250;
    }

    public static final class layout {
        private layout() {}

        public static int qrcode_mlkit_remote_view_layout = 2131559561;
    }
}
