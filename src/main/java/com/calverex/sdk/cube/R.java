package com.calverex.sdk.cube;

public final class R {

    private R() {
        // No instances.
    }
}
