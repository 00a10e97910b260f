/*
 * Shows an incoming push as a pop-up window for a fixed time, then closes itself. onCreate reads
 * title, content and media from the "bundle" extra and inflates the pop layout. It wraps the
 * layout in a PCenterPopWindow and starts a CountDownTimer. The timer shows the window on its
 * first tick, dismisses it on any later tick and finishes the activity when the 3000 ms run ends.
 * On apps targeting API 35 or higher, the container's margins follow the system bar insets.
 */
package com.calverex.smart.pushcenter.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.pushcenter.R;
import com.calverex.smart.pushcenter.bean.Media;
import com.calverex.stencil.app.Constant;

/**
 * 推送来时显示气泡
 *
 */
public class PopDialogActivity extends Activity {

    Context context;
    /**
     * Counts handled ticks; it only ever goes from 0 to 1, so it marks whether the window has
     * already been shown.
     */
    int tick = 0;

    private void adapterEdgeToEdge() {
        //edge to edge适配
        if (!isAboveAndroid15()) {
            return;
        }

        View popContainerView = findViewById(R.id.push_container);
        // Top and bottom margins take the system bar insets, e.g. a 24 px status bar gives
        // topMargin 24; returning CONSUMED keeps child views from receiving the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(popContainerView, (view, windowInsets) -> {
            //1、获取contentView的LayoutParams
            ViewGroup.MarginLayoutParams mInsetLayoutParams = (ViewGroup.MarginLayoutParams )view.getLayoutParams();
            if (mInsetLayoutParams == null) {
                // Without params, match-parent (-1, -1) margin params are created so the insets
                // can still be applied.
                mInsetLayoutParams = new ViewGroup.MarginLayoutParams (-1, -1);
            }
            //2、获取insets
            Insets mInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            //3、设置设置边距
            mInsetLayoutParams.topMargin = mInsets.top;
            mInsetLayoutParams.bottomMargin = mInsets.bottom;
            view.setLayoutParams(mInsetLayoutParams);

            //4、返回Insets
            return WindowInsetsCompat.CONSUMED;
        });
    }

    private boolean isAboveAndroid15() {
        // Checks the app's targetSdkVersion, not the device's API level.
        return getApplicationInfo().targetSdkVersion >= 35;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calverex.smart.pushcenter.R.layout.activity_pop_dialog);

        adapterEdgeToEdge();

        context = this;

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        final String title = bundle.getString("title");
        final String content = bundle.getString("content");
        final Media media = (Media) bundle.getSerializable("media");
        Activity activity = Constant.getForeActivity();
        // Inflates with the activity returned by Constant.getForeActivity() when there is one,
        // else with this activity.
        View popView = LayoutInflater.from((activity == null ? this : activity)).inflate(com.calverex.smart.pushcenter.R.layout.pushcenter_pop_top, null);

        final PCenterPopWindow popupWindow = new PCenterPopWindow(popView, (Activity) context, title, content, media);
        CountDownTimer timer = new CountDownTimer(3000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tick == 0) {//第一次回调上面弹下来
                    tick++;
                    // A failing show is only logged, so onFinish still finishes the activity.
                    try {
                        popupWindow.show();
                    } catch (Exception e) {
                        L.e("PopDialogActivity", e.getMessage());
                    }
                } else {//第二次回调上面弹上去且消除
                    popupWindow.dismiss();
                }
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        timer.start();
    }


    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Keeps the requested enter animation but always passes 0 as the exit animation.
        super.overridePendingTransition(enterAnim, 0);
    }
}
