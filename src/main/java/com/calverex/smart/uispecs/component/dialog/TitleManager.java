package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The title of a FamilyDialog, bold when asked.
 */
public class TitleManager {

    private final String title;
    private final boolean bold;

    public TitleManager(Context context, String title, boolean bold) {
        this.title = title;
        this.bold = bold;
    }

    public View createView(Context context) {
        TextView view = new TextView(context);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding / 2);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(17);
        view.setText(title);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return view;
    }
}
