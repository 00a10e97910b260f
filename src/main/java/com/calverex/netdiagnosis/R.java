package com.calverex.netdiagnosis;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int panel_rotate_wifi = 2130772118;
    }

    public static final class color {
        private color() {}

        public static int FFB100 = 2131099652;
        public static int color_22242C = 2131100071;
        public static int color_A2A3AA = 2131100089;
        public static int color_C0C0C0 = 2131100091;
        public static int list_line_color = 2131100416;
        /**  ===  panel  ===   */
        public static int panel_check_net_failure_tool_bar = 2131101138;
        public static int panel_check_net_result = 2131101139;
        public static int panel_check_net_toobar = 2131101140;
        public static int panel_status_bg_color_75 = 2131101141;
        public static int panel_status_bg_color_90 = 2131101142;
        public static int panel_switch_close_color = 2131101143;
        public static int panel_switch_open_color = 2131101144;
        public static int panel_third_control_name_color = 2131101145;
    }

    public static final class drawable {
        private drawable() {}

        public static int net_diagnosis_bg_button = 2131232543;
        public static int net_diagnosis_bg_button_normal = 2131232544;
        public static int net_diagnosis_bg_button_pressed = 2131232545;
        public static int net_diagnosis_bg_progressbar = 2131232546;
        public static int net_diagnosis_bg_share = 2131232547;
        public static int net_diagnosis_bg_share_normal = 2131232548;
        public static int net_diagnosis_bg_share_pressed = 2131232549;
        public static int net_diagnosis_ic_back = 2131232550;
        public static int net_diagnosis_ic_box = 2131232551;
        public static int net_diagnosis_ic_copy = 2131232552;
        public static int net_diagnosis_ic_done = 2131232553;
        public static int net_diagnosis_ic_mail = 2131232554;
        public static int net_diagnosis_ic_wechat = 2131232555;
        public static int net_diagnosis_upload_log_bg = 2131232556;
        /**  ===  panel  ===   */
        public static int panel_bg_button = 2131232620;
        public static int panel_check_net_background = 2131232623;
        public static int panel_check_net_failure_background = 2131232624;
        public static int panel_check_net_failure_tool_bar_background = 2131232625;
        public static int panel_check_net_good = 2131232626;
        public static int panel_check_net_result_failure = 2131232627;
        public static int panel_check_net_result_success = 2131232628;
        public static int panel_check_net_tool_bar_background = 2131232629;
        public static int panel_error = 2131232639;
        public static int panel_line_bg = 2131232648;
        public static int panel_loading = 2131232650;
        public static int panel_rotate_loading = 2131232657;
        public static int panle_wifi_icon = 2131232673;
    }

    public static final class id {
        private id() {}

        public static int actionCopyLog = 2131361873;
        public static int actionSendEmail = 2131361874;
        public static int actionSendWechat = 2131361875;
        public static int action_bar_layout = 2131361882;
        public static int btnCancel = 2131362109;
        public static int btnCopy = 2131362111;
        public static int btnCopyImg = 2131362112;
        public static int btnMail = 2131362115;
        public static int btnMailImg = 2131362116;
        public static int btnWechat = 2131362120;
        public static int btnWechatImg = 2131362121;
        public static int btn_check_again = 2131362133;
        public static int container = 2131363155;
        public static int icon = 2131363711;
        public static int iv_check_state = 2131363892;
        public static int iv_checking_state = 2131363897;
        public static int iv_finish_check_iv = 2131363954;
        public static int iv_panel_check_net_result_iv = 2131364043;
        public static int iv_rorate_line = 2131364081;
        public static int logUploadChoose = 2131364389;
        public static int netDiagnosis = 2131364644;
        public static int netDiagnosisDone = 2131364645;
        public static int netDiagnosisGoing = 2131364647;
        public static int netDiagnosisLog = 2131364648;
        public static int netDiagnosisProgress = 2131364649;
        public static int netDiagnosisTip = 2131364650;
        public static int netDiagnosisUpload = 2131364651;
        public static int netDiagnosisUploadTip = 2131364652;
        public static int net_diagnosis_fake_status_bar_view = 2131364653;
        public static int net_diagnosis_toolbar_id = 2131364654;
        public static int net_diagnosis_translucent_view = 2131364655;
        public static int rl_check_result = 2131365030;
        public static int rl_checking = 2131365031;
        public static int rl_net_state_start = 2131365076;
        public static int rv_recycler_net_check = 2131365263;
        public static int tv_check_state = 2131365842;
        public static int tv_check_tips = 2131365843;
        public static int tv_net_state = 2131366081;
        public static int tv_panel_check_net_result_tv = 2131366121;
        public static int tv_upload_log = 2131366321;
    }

    public static final class layout {
        private layout() {}

        public static int net_diagnosis_dialog_upload = 2131559391;
        public static int net_diagnosis_layout_net_diagnosis = 2131559392;
        public static int net_diagnosis_layout_net_diagnosis_going = 2131559393;
        public static int net_diagnosis_layout_net_diagnosis_result = 2131559394;
        public static int net_diagnosis_layout_net_diagnosis_upload = 2131559395;
        public static int net_diagnosis_layout_net_disconnect = 2131559396;
        public static int panel_activity_network_check = 2131559449;
        public static int panel_recycle_item_network_check = 2131559464;
    }

    public static final class menu {
        private menu() {}

        public static int net_diagnosis_menu_log = 2131689484;
    }

    public static final class string {
        private string() {}

        public static int action_copy_log = 2132017318;
        public static int action_send_email = 2132017323;
        public static int action_send_wechat = 2132017324;
        public static int action_upload_log = 2132017327;
        public static int action_upload_log_choose = 2132017328;
        public static int choose_email_client = 2132018435;
        public static int copy_2_clipboard = 2132018633;
        public static int device_network_log_in_progress = 2132018751;
        public static int device_network_no_log = 2132018752;
        public static int device_network_obtaining_log = 2132018753;
        public static int device_network_upload = 2132018754;
        public static int device_network_upload_fail = 2132018755;
        public static int device_network_upload_tip = 2132018756;
        public static int device_network_uploading_log = 2132018757;
        public static int log_upload_success = 2132021337;
        public static int network_check_tip = 2132021835;
        public static int network_diagnosis = 2132021837;
        public static int network_diagnosis_begin = 2132021838;
        public static int network_diagnosis_complete = 2132021839;
        public static int network_diagnosis_going = 2132021840;
        public static int network_diagnosis_going_tip = 2132021841;
        public static int network_diagnosis_log = 2132021842;
        public static int network_diagnosis_log_begin = 2132021843;
        public static int network_diagnosis_log_domain = 2132021844;
        public static int network_diagnosis_log_domain_count = 2132021845;
        public static int network_diagnosis_log_nslookup = 2132021846;
        public static int network_diagnosis_log_ping = 2132021847;
        public static int network_diagnosis_log_tcp = 2132021848;
        public static int network_diagnosis_log_traceroute = 2132021849;
        public static int network_diagnosis_tip = 2132021850;
        public static int network_disconnect_content = 2132021852;
        public static int network_disconnect_tip = 2132021856;
        public static int network_disconnect_title = 2132021857;
        public static int no_email_client = 2132021893;
        public static int no_wechat_client = 2132021908;
        public static int thing_dndr_device_signal_normal = 2132023823;
        public static int upload_log_tip = 2132025683;
    }

    public static final class style {
        private style() {}

        public static int NetDiagnosisTheme = 2132083152;
        public static int NetDiagnosisTheme_NoActionBar = 2132083153;
        public static int NetDiagnosisTheme_Popup = 2132083154;
        public static int NetDiagnosisTheme_Title = 2132083155;
        public static int OverflowMenuStyle = 2132083160;
    }
}
