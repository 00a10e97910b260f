package com.calverex.smart.video.weiget.draweeview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable picture of the message media and album layouts: a ZoomableDraweeViewSupport
 * under the name the layouts give it.
 */
public class ZoomableDraweeView extends ZoomableDraweeViewSupport {

    public ZoomableDraweeView(Context context) {
        super(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
