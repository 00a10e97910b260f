package com.calverex.smart.familylist.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The window of the family-switch list: dropped below the anchor, or at the top of the activity
 * when there is none (a mini program asks without one).
 */
public abstract class HomeFamilyPopup {

    protected final Activity activity;
    private final PopupWindow window;

    protected HomeFamilyPopup(Activity activity) {
        this.activity = activity;
        window = new PopupWindow(activity);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected abstract int width();

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }

    public void show(View content, View anchorView, PopupWindow.OnDismissListener onDismiss) {
        window.setContentView(content);
        window.setWidth(width());
        window.setOnDismissListener(onDismiss);
        if (anchorView != null) {
            window.showAsDropDown(anchorView);
        } else {
            window.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.START, 0, 0);
        }
    }
}
