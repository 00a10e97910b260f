package com.tencent.yunxiaowei.webviewsdk;

public final class R {
    private R() {
    }

    public static final class color {
        public static int colorWhite = 2131100055;

        private color() {
        }
    }

    public static final class string {
        public static int no_record_permission_btn = 2132021898;
        public static int no_record_permission_text = 2132021899;
        public static int no_record_permission_title = 2132021900;
        public static int tvs_alertdialog_btn_keep = 2132025468;
        public static int tvs_alertdialog_btn_replace = 2132025469;
        public static int tvs_alertdialog_msg = 2132025470;
        public static int tvs_alertdialog_title = 2132025471;
        public static int tvs_customdialog_btn = 2132025472;
        public static int tvs_customdialog_title = 2132025473;
        public static int tvs_login_error = 2132025474;
        public static int tvs_login_success = 2132025475;
        public static int tvs_usercenter_defaulttitle = 2132025476;
        public static int tvs_wx_error0 = 2132025477;
        public static int tvs_wx_error1 = 2132025478;

        private string() {
        }
    }
}
