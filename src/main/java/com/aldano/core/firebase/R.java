package com.aldano.core.firebase;

public final class R {

  public static final class drawable {
    public static int icon = 0x7f08059e;
  }
}
