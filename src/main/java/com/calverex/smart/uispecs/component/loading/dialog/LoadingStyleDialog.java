/*
 * Shows a modal loading dialog whose window is a square one third of the activity's display width.
 * It tints its spinner and message with the theme colour and hides the message view when the text
 * is empty. The view is built in onCreate, so the message and cancelability must be given at
 * construction. The back key dismisses it even when it is not cancelable.
 */
package com.calverex.smart.uispecs.component.loading.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.util.ViewUtil;

public class LoadingStyleDialog extends Dialog {

    private static final String TAG = "LoadingDialog";
    private String mMessage;
    private boolean mCancelable;
    private Context context;

    /**
     * Uses the LoadingStyleDialog style and makes the dialog non-cancelable.
     */
    public LoadingStyleDialog(@NonNull Context context, String msg) {
        this(context, R.style.LoadingStyleDialog, msg, false);
    }

    public LoadingStyleDialog(@NonNull Context context, int themeResId, String msg, boolean cancelable) {
        super(context, themeResId);
        mMessage = msg;
        mCancelable = cancelable;
        this.context = context;
    }

    private ColorStateList createDefaultProgressBarColor() {
        int defaultTintColor = ThingTheme.INSTANCE.B1().N5().getN1();
        return ColorStateList.valueOf(defaultTintColor);
    }

    private void initView() {
        setContentView(R.layout.uispecs_dialog_loading);
        // The context must be an Activity, because its window manager supplies the display size;
        // for example, a 1080 px wide display yields a window 360 px wide and 360 px high.
        Point point = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Makes the whole dialog window half transparent.
        params.alpha = 0.5f;
        params.width = width / 3;
        params.height = params.width;
        getWindow().setAttributes(params);
        setCancelable(mCancelable);

        TextView tv = findViewById(R.id.tv_loading);
        ProgressBar iv = findViewById(R.id.iv_loading);

        tv.setTextColor(ThingTheme.INSTANCE.B1().N5().getN1());
        tv.setText(mMessage);
        iv.setIndeterminateTintList(createDefaultProgressBarColor());

        if (TextUtils.isEmpty(mMessage)){
            ViewUtil.setViewGone(tv);
        }else {
            ViewUtil.setViewVisible(tv);
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    /**
     * 物理键点击事件处理
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back dismisses directly, bypassing setCancelable(false), and the event is still passed
        // on to Dialog's own key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }
}
