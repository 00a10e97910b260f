package com.calverex.smart.camera.blackpanel.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * The black panel's "more" menu, dropped under its toolbar: sleep (when the camera can sleep), the
 * album, playback, settings (when the camera may be managed here), multi-view and messages. A
 * chosen row closes the menu and calls its callback.
 */
public class MenuPopUtil {

    public interface MenuItemCallback {
        void privacyCall();

        void photoCall();

        void reviewCall();

        void setCall();

        void multiviewCall();

        void messageCall();
    }

    private PopupWindow mPopupWindow;

    public void showPopWindow(Activity activity, View anchor, boolean supportSleep, boolean canSet, MenuItemCallback callback) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.DKGRAY);
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        if (supportSleep) {
            addItem(content, R.string.ipc_panel_menu_sleep, callback::privacyCall);
        }
        addItem(content, R.string.ipc_panel_button_photos, callback::photoCall);
        addItem(content, R.string.ipc_panel_playback, callback::reviewCall);
        if (canSet) {
            addItem(content, R.string.ipc_panel_settings, callback::setCall);
        }
        addItem(content, R.string.ipc_panel_menu_multiview, callback::multiviewCall);
        addItem(content, R.string.ipc_panel_menu_message, callback::messageCall);
        mPopupWindow.showAsDropDown(anchor);
    }

    private void addItem(LinearLayout content, int text, Runnable action) {
        TextView item = new TextView(content.getContext());
        item.setText(text);
        item.setTextColor(Color.WHITE);
        int padding = DensityUtil.dip2px(12);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            action.run();
        });
        content.addView(item);
    }
}
