package com.calverex.smart.statapi;

public final class R {

    private R() {
    }

    public static final class string {
        public static int app_name = 2132017502;

        private string() {
        }
    }

}
