/*
 * Bottom dialog offering to close or to start configuration again, which on pads wraps its height
 * instead of constraining it. Each button dismisses first and then notifies the listener if one is
 * set. The listener is read at tap time, so setListener may be called after construction.
 */
package com.calverex.smart.device.net.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.theme.ThingTheme;

public class TimeOutDialog extends BaseBottomDialog {
    private TimeOutDialogListener listener;
    private ImageView ivTimeout;

    public TimeOutDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean constrainHeightOnPad() {
        return false;
    }

    @Override
    public void onCreate() {
        // Runs inside the super constructor, before this class's constructor body.
        setContentView(R.layout.net_pool_dialog_timeout);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onClickClose();
                }
            }
        });
        findViewById(R.id.tv_config_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onClickConfigAgain();
                }
            }
        });
        ivTimeout = findViewById(R.id.iv_timeout);
        // Picks the light or dark drawable by whether the theme's B4 color counts as light.
        if (ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB4())){
            ivTimeout.setImageResource(R.drawable.net_pool_wifi_error_light);
        }else {
            ivTimeout.setImageResource(R.drawable.net_pool_wifi_error_dark);
        }
    }

    public void setListener(TimeOutDialogListener listener) {
        this.listener = listener;
    }


    public interface TimeOutDialogListener {
        /**
         * 关闭
         */
        void onClickClose();

        /**
         * 重新配网
         */
        void onClickConfigAgain();
    }
}
