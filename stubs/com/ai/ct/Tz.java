// Stand-in for com.ai.ct.Tz, a marker library the app's code calls that does nothing by design
// (like NoOp beside it); served by no registry. Only the members the callers use.
package com.ai.ct;

public final class Tz {
    private Tz() {
    }

    public static void a() {
    }

    public static void b(int value) {
    }

    public static void mark(int value) {
    }

    public static void ping() {
    }
}
