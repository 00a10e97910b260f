package com.aldano.widget;

public final class R {

    public static final class drawable {
        public static int drawableOne = 2131233331;
        public static int drawableTwo = 2131233332;
    }

    public static final class layout {
        public static int layoutOne = 2131559878;
        public static int layoutTwo = 2131559879;
        public static int layoutThree = 2131559880;
        public static int layoutFour = 2131559881;
        public static int layoutFive = 2131559882;
        public static int layoutSix = 2131559883;
    }

    public static final class id {
        public static int viewIdOne = 2131363236;
        public static int viewIdTwo = 2131363240;
        public static int viewIdThree = 2131363241;
        public static int viewIdFour = 2131363242;
        public static int viewIdFive = 2131363243;
        public static int viewIdSix = 2131363250;
        public static int viewIdSeven = 2131363251;
        public static int viewIdEight = 2131363254;
        public static int viewIdNine = 2131363255;
        public static int viewIdTen = 2131363267;
        public static int viewIdEleven = 2131364929;
        public static int viewIdTwelve = 2131364930;
        public static int viewIdThirteen = 2131364931;
        public static int viewIdFourteen = 2131364932;
        public static int viewIdFifteen = 2131364933;
        public static int viewIdSixteen = 2131364934;
        public static int viewIdSeventeen = 2131364935;
        public static int viewIdEighteen = 2131366513;
    }

    public static final class xml {
    }
}
