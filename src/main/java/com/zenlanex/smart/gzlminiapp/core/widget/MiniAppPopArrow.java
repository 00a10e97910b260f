package com.zenlanex.smart.gzlminiapp.core.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A small popup shown under an anchor, kept edgeProtection px away from the screen edges.
 */
public class MiniAppPopArrow {
    private final Context context;
    private final PopupWindow popupWindow;
    private int edgeProtection;

    public MiniAppPopArrow(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setDismissIfOutsideTouch(boolean dismiss) {
        popupWindow.setOutsideTouchable(dismiss);
        popupWindow.setFocusable(dismiss);
    }

    public void setBackgroundColor(int color) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(color));
    }

    public void setEdgeProtection(int edgeProtection) {
        this.edgeProtection = edgeProtection;
    }

    public void setContentView(View view) {
        popupWindow.setContentView(view);
    }

    /**
     * Shows the popup under the anchor, moved left when it would pass the right edge.
     */
    public void show(View anchor) {
        View content = popupWindow.getContentView();
        int xOffset = 0;
        if (content != null) {
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int overflow = location[0] + content.getMeasuredWidth() + edgeProtection - metrics.widthPixels;
            if (overflow > 0) {
                xOffset = -overflow;
            }
        }
        popupWindow.showAsDropDown(anchor, xOffset, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
