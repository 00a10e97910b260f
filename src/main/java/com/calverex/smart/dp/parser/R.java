package com.calverex.smart.dp.parser;

public final class R {
    private R() {
    }
    public static final class string {
        public static int thing_dp_control_color_blue = 2132023838;

        public static int thing_dp_control_color_cyan = 2132023839;

        public static int thing_dp_control_color_cyan_green = 2132023840;

        public static int thing_dp_control_color_green = 2132023841;

        public static int thing_dp_control_color_indigo = 2132023842;

        public static int thing_dp_control_color_magenta = 2132023843;

        public static int thing_dp_control_color_orange = 2132023844;

        public static int thing_dp_control_color_purple = 2132023845;

        public static int thing_dp_control_color_purple_red = 2132023846;

        public static int thing_dp_control_color_red = 2132023847;

        public static int thing_dp_control_color_yellow = 2132023848;

        public static int thing_dp_control_color_yellow_green = 2132023849;

        private string() {
        }
    }
}
