package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * The panel that holds the PTZ direction pad over the control board, with whether it is shown.
 */
public class PTZPopupWindow extends FrameLayout {
    private final PTZControlView mControlView;
    private boolean mShow;

    public PTZPopupWindow(Context context) {
        this(context, null);
    }

    public PTZPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mControlView = new PTZControlView(context);
        addView(mControlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setOnClickListener(v -> {
            setShow(false);
            setVisibility(GONE);
        });
    }

    public boolean isShow() {
        return mShow;
    }

    public void setShow(boolean show) {
        mShow = show;
    }

    public void setmPtzLisenter(PTZControlView.OnPTZTouchLisenter listener) {
        mControlView.setOnPTZTouchLisenter(listener);
    }
}
