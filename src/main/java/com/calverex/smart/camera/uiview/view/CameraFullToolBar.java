package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * The full-screen top bar: back, sound and clarity.
 */
public class CameraFullToolBar extends LinearLayout {

    public CameraFullToolBar(Context context) {
        this(context, null);
    }

    public CameraFullToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(context);
        back.setId(R.id.camera_toolbar_back);
        back.setImageResource(R.drawable.thingsmart_back_white);
        addView(back);
        ImageView mute = new ImageView(context);
        mute.setId(R.id.camera_full_mute);
        addView(mute);
        ImageView clarity = new ImageView(context);
        clarity.setId(R.id.camera_full_clarity);
        addView(clarity);
    }

    public View getChildView(int id) {
        return findViewById(id);
    }

    /** Sound and clarity follow the play state; back always works. */
    public void otherControllerEnableState(boolean enable) {
        for (int id : new int[]{R.id.camera_full_mute, R.id.camera_full_clarity}) {
            View child = findViewById(id);
            child.setEnabled(enable);
            child.setAlpha(enable ? 1f : 0.5f);
        }
    }

    /** While a sound switch is pending, the sound button is hidden (its place kept). */
    public void showMuteLoading(boolean show) {
        findViewById(R.id.camera_full_mute).setVisibility(show ? INVISIBLE : VISIBLE);
    }
}
