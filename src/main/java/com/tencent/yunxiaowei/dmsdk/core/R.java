package com.tencent.yunxiaowei.dmsdk.core;

public final class R {
    private R() {
    }

    public static final class color {
        public static int colorAccent = 2131100033;
        public static int colorBlack = 2131100034;
        public static int colorBlack_fifty = 2131100035;
        public static int colorBlack_seventy = 2131100036;
        public static int colorBlack_sixty = 2131100037;
        public static int colorPrimary = 2131100051;
        public static int colorPrimaryDark = 2131100052;
        public static int colorTransparent = 2131100054;
        public static int colorWhite = 2131100055;
        public static int colorWhite_seventy = 2131100056;
        public static int corner_color = 2131100130;
        public static int laser_color = 2131100404;
        public static int qrcode_hint_divider = 2131101214;
        public static int qrcodebtn_normal = 2131101215;
        public static int qrcodebtn_selected = 2131101216;
        public static int qrcodelayoutbg = 2131101217;
        public static int qrresult_cancel_btn_normal_color = 2131101218;
        public static int qrresult_cancel_btn_pressed_color = 2131101219;
        public static int qrresult_ok_btn_normal_color = 2131101220;
        public static int qrresult_ok_btn_pressed_color = 2131101221;
        public static int result_point_color = 2131101578;
        public static int result_view = 2131101581;
        public static int screen_binding_op_bind_bg_color = 2131101592;
        public static int screen_binding_op_cancel_bg_color = 2131101593;
        public static int screen_bindingop_bind_normal = 2131101594;
        public static int screen_bindingop_bind_pressed = 2131101595;
        public static int screen_bindingop_cancel_normal = 2131101596;
        public static int screen_bindingop_cancel_pressed = 2131101597;
        public static int tvsassist_backbtn_pressed_color = 2131102282;
        public static int viewfinder_frame = 2131102343;
        public static int viewfinder_mask = 2131102345;

        private color() {
        }
    }

    public static final class drawable {
        public static int btn_back = 2131231000;
        public static int ddqr_failed = 2131231885;
        public static int ddqr_refresh = 2131231886;
        public static int ddqr_scaned = 2131231887;
        public static int ddqr_scaned_headimg = 2131231888;
        public static int dingdang_btn_back_holo = 2131231904;
        public static int dingdang_btn_back_holo_light = 2131231905;
        public static int dingdang_btn_close_holo_light = 2131231906;
        public static int drqr_scaned_headimg = 2131231914;
        public static int login_success = 2131232393;
        public static int qr_loading = 2131232776;
        public static int qrload_fail = 2131232777;
        public static int qrload_ing = 2131232778;
        public static int qrloading_anim = 2131232779;
        public static int qrresult_btn_bg = 2131232780;
        public static int qrresult_btn_cancel = 2131232781;
        public static int qrresult_btn_ok = 2131232782;
        public static int qrresult_cancel_btn = 2131232783;
        public static int qrresult_cancel_btn_pressed = 2131232784;
        public static int qrresult_image_hint = 2131232785;
        public static int qrresult_image_hint_bg = 2131232786;
        public static int qrresult_ok_btn = 2131232787;
        public static int qrresult_ok_btn_pressed = 2131232788;
        public static int scan_grid_line = 2131232806;
        public static int scan_line = 2131232808;
        public static int screen_binding_op_bind_bg = 2131232956;
        public static int screen_binding_op_cancel_bg = 2131232957;
        public static int tvs_toast_bg = 2131233199;

        private drawable() {
        }
    }

    public static final class dimen {
        public static int qrcodebtn_textsize = 2131166296;
        public static int qrresult_loading_dialog_height = 2131166297;
        public static int qrresult_loading_dialog_width = 2131166298;

        private dimen() {
        }
    }

    public static final class id {
        public static int auto_focus = 2131362049;
        public static int decode = 2131363206;
        public static int decode_failed = 2131363207;
        public static int decode_succeeded = 2131363210;
        public static int encode_failed = 2131363371;
        public static int encode_succeeded = 2131363372;
        public static int launch_product_query = 2131364160;
        public static int quit = 2131364907;
        public static int restart_preview = 2131364969;
        public static int return_scan_result = 2131364972;
        public static int search_book_contents_failed = 2131365348;
        public static int search_book_contents_succeeded = 2131365349;

        private id() {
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
