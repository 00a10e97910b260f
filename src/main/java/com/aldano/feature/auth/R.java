package com.aldano.feature.auth;

public final class R {
  public static final class drawable {
    public static int drawableId = 0x7f08068e;
  }
}
