package com.aldano.core.ui;

public final class R {

    public R() {
    }
}
