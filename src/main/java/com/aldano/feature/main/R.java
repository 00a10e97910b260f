package com.aldano.feature.main;

public final class R {
  public static final class drawable {
    public static int res_7f080565 = 2131232101;

    public static int res_7f080577 = 2131232119;

    public static int res_7f080586 = 2131232134;

    public static int res_7f0805a2 = 2131232162;

    public static int res_7f0805a3 = 2131232163;

    public static int res_7f0805b4 = 2131232180;

    public static int res_7f0805c8 = 2131232200;

    public static int res_7f0805cd = 2131232205;

    public static int res_7f0805e1 = 2131232225;

    public static int res_7f0805e2 = 2131232226;

    public static int res_7f0805e5 = 2131232229;

    public static int res_7f0805e9 = 2131232233;

    public static int res_7f0805eb = 2131232235;

    public static int res_7f0805f0 = 2131232240;

    public static int res_7f080603 = 2131232259;
  }
}
