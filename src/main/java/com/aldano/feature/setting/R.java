package com.aldano.feature.setting;

public final class R {
  public static final class drawable {
    public static int icon1=0x7f080585;

    public static int icon2=0x7f0805cf;

    public static int icon3=0x7f0805d6;
    public static int ic_email=0x7f086706;

    public static int ic_phone=0x7f086709;
  }
}
