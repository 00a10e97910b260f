package com.aldano.feature.auth;

public final class R {
  public static final class drawable {
    public static int drawableId = 0x7f08068e;
    public static int ic_back = 0x7f086703;
  }

  public static final class string {
    public static int network_help_description = 0x7f14673c;
    public static int network_help_step_1 = 0x7f146748;
    public static int network_help_step_2 = 0x7f146749;
    public static int network_help_title = 0x7f14674a;
  }
}
