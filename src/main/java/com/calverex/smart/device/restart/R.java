package com.calverex.smart.device.restart;

public final class R {
  private R() {}

  public static final class drawable {
    public static int alarm_selected = 0x7f0800d2;

    public static int alarm_un_selected = 0x7f0800d3;

    private drawable() {}
  }

  public static final class id {
    public static int action_bar_layout = 0x7f0a005a;

    public static int action_menu_save = 0x7f0a008c;

    public static int iv_choose = 0x7f0a083a;

    public static int np_hour = 0x7f0a0b46;

    public static int np_meridiem = 0x7f0a0b47;

    public static int np_minute = 0x7f0a0b48;

    public static int rlImmediatelyRestart = 0x7f0a0c89;

    public static int rlNp = 0x7f0a0c8b;

    public static int rlTimerRestart = 0x7f0a0c91;

    public static int rlTimerSwitch = 0x7f0a0c92;

    public static int rv_choose_clock_day = 0x7f0a0d44;

    public static int timer_switch = 0x7f0a0f07;

    public static int tvRemark = 0x7f0a0f6d;

    public static int tvTimerSelectTitle = 0x7f0a0f8c;

    public static int tv_switch_timer = 0x7f0a1185;

    public static int tv_weekday = 0x7f0a11c0;

    public static int v_line_down = 0x7f0a11ee;

    public static int v_line_up = 0x7f0a11ef;

    private id() {}
  }

  public static final class layout {
    public static int activity_device_restart = 0x7f0d007e;

    public static int activity_device_timer_restart = 0x7f0d007f;

    public static int activity_timer_remark = 0x7f0d00a6;

    public static int panel_list_choose_clock_day = 0x7f0d0422;

    private layout() {}
  }

  public static final class menu {
    public static int panel_toolbar_top_add_alarm = 0x7f0f0010;

    private menu() {}
  }

  public static final class string {
    public static int remote_reboot = 0x7f14145e;

    public static int remote_reboot_device_offline = 0x7f14145f;

    public static int remote_reboot_immediately = 0x7f141460;

    public static int remote_reboot_immediately_failure = 0x7f141461;

    public static int remote_reboot_immediately_ongoing = 0x7f141462;

    public static int remote_reboot_immediately_success = 0x7f141463;

    public static int remote_reboot_immediately_tip = 0x7f141464;

    public static int remote_reboot_repeat_default_once = 0x7f141465;

    public static int remote_reboot_request_timeout = 0x7f141466;

    public static int remote_reboot_timer = 0x7f141467;

    public static int remote_reboot_timer_close = 0x7f141468;

    public static int remote_reboot_timer_empty = 0x7f141469;

    public static int remote_reboot_timer_exec_time = 0x7f14146a;

    public static int remote_reboot_timer_failure = 0x7f14146b;

    public static int remote_reboot_timer_success = 0x7f14146c;

    private string() {}
  }
}
