// Stand-in for com.ai.ct.NoOp, a marker library the app's code calls that does nothing by design
// (its name says so); served by no registry. Only the members the callers use.
package com.ai.ct;

public final class NoOp {
    private NoOp() {
    }

    public static void mark() {
    }

    public static void markValue(int value) {
    }
}
