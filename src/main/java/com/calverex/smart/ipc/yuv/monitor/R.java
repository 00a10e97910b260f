package com.calverex.smart.ipc.yuv.monitor;

public final class R {
    private R() {}

    public static final class attr {
        public static int maxScaleFactor = 2130970068;

        public static int minScaleFactor = 2130970082;

        public static int scalable = 2130970379;

        public static int supportDoubleClick = 2130970573;

        private attr() {}
    }

    public static final class styleable {
        public static int YUVMonitorSurfaceView_maxScaleFactor = 0;

        public static int YUVMonitorSurfaceView_minScaleFactor = 1;

        public static int YUVMonitorSurfaceView_scalable = 2;

        public static int YUVMonitorSurfaceView_supportDoubleClick = 3;

        public static int YUVMonitorTextureView_maxScaleFactor = 0;

        public static int YUVMonitorTextureView_minScaleFactor = 1;

        public static int YUVMonitorTextureView_scalable = 2;

        public static int YUVMonitorTextureView_supportDoubleClick = 3;

        public static int[] YUVMonitorSurfaceView = new int[]{R.attr.maxScaleFactor, R.attr.minScaleFactor, R.attr.scalable, R.attr.supportDoubleClick};

        public static int[] YUVMonitorTextureView = new int[]{R.attr.maxScaleFactor, R.attr.minScaleFactor, R.attr.scalable, R.attr.supportDoubleClick};

        private styleable() {}
    }

}
