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
    public static int stringIdEight;

    public static int stringIdEleven;

    public static int stringIdFive;

    public static int stringIdFour;

    public static int stringIdNine;

    public static int stringIdOne;

    public static int stringIdSeven;

    public static int stringIdSix;

    public static int stringIdTen;

    public static int stringIdThirteen;

    public static int stringIdThree;

    public static int stringIdTwelve;

    public static int stringIdTwo;

    static {
      stringIdOne = 2132019245;
      stringIdTwo = 2132019416;
      stringIdThree = 2132019417;
      stringIdFour = 2132019418;
      stringIdFive = 2132019419;
      stringIdSix = 2132019420;
      stringIdSeven = 2132019421;
      stringIdEight = 2132019422;
      stringIdNine = 2132022654;
      stringIdTen = 2132022655;
      stringIdEleven = 2132022659;
      stringIdTwelve = 2132022660;
      stringIdThirteen = 2132022662;
    }
    public static int res_0x7f1408d7 = 2132019415;
    public static int res_0x7f1408d8 = 2132019416;
    public static int res_0x7f1408d9 = 2132019417;
    public static int res_0x7f1408da = 2132019418;
    public static int res_0x7f1408db = 2132019419;
    public static int res_0x7f1408dc = 2132019420;
  }

  public static final class style {
    public static int styleId;

    static {
      styleId = 2132083452;
    }
    public static int res_0x7f1502fc = 2132083452;
  }
}
