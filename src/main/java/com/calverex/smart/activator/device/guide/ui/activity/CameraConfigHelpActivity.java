/*
 * Help screen for QR-code camera pairing. It shows a fixed layout and tints the system bars with
 * the activator theme color. The toolbar's left item becomes a text "cancel" button that acts like
 * Back.
 */
package com.calverex.smart.activator.device.guide.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.base.HBaseActivity;
import com.calverex.smart.activator.ui.kit.theme.ActivatorColorKt;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.utils.CommonUtil;

public class CameraConfigHelpActivity extends HBaseActivity<BasePresenter> {

    @Override
    public int getLayoutResId() {
        return R.layout.activator_activity_qc_config_help;
    }

    @Override
    public void initSystemBarColor() {
        // The last flag is true only when the activator color is not dark, so it follows the theme
        // color's brightness.
        CommonUtil.initSystemBarColor(this, ActivatorColorKt.getActivatorColor(this), true,
                !ActivatorColorKt.isDarkActivatorColor(this));
        ThingBarUtils.setStatusBarColor(this, ActivatorColorKt.getActivatorColor(this));
        // Asks for window insets to be dispatched again to root_view after the bar colors change.
        ViewCompat.requestApplyInsets(findViewById(R.id.root_view));
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_qrpair_help);
        TextView textView = setDisplayLeftTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraConfigHelpActivity.this.onBackPressed();
            }
        });

        // The left item is turned into a plain text button: cancel label, theme text color, and
        // compound drawables cleared so no icon shows beside the text.
        textView.setText(getResources().getString(R.string.cancel));
        textView.setTextColor(getResources().getColor(R.color.thing_theme_color_b2_n5));
        textView.setCompoundDrawables(null, null, null, null);
    }
}
