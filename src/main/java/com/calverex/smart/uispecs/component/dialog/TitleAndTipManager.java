package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title of a FamilyDialog with a tip under it.
 */
public class TitleAndTipManager extends TitleManager {

    private final String tip;

    public TitleAndTipManager(Context context, String title, String tip, boolean bold) {
        super(context, title, bold);
        this.tip = tip;
    }

    @Override
    public View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(super.createView(context));
        TextView tipView = new TextView(context);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        tipView.setPadding(padding, 0, padding, padding / 2);
        tipView.setGravity(Gravity.CENTER);
        tipView.setText(tip);
        layout.addView(tipView);
        return layout;
    }
}
