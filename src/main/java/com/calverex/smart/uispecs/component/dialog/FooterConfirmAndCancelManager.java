package com.calverex.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A cancel and a confirm button side by side. A button's listener returning true closes the
 * dialog; an empty text leaves its button out.
 */
public class FooterConfirmAndCancelManager implements IFooterManager {

    private final String cancelText;
    private final String confirmText;
    private final BooleanConfirmAndCancelListener listener;
    private boolean confirmBold;
    private boolean cancelBold;
    private int[] colors;

    public FooterConfirmAndCancelManager(Context context, String cancelText, String confirmText,
                                         BooleanConfirmAndCancelListener listener) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    public void setConfirmBold(boolean confirmBold) {
        this.confirmBold = confirmBold;
    }

    public void setCancelBold(boolean cancelBold) {
        this.cancelBold = cancelBold;
    }

    public void setConfirmAndCancelColor(int confirmColor, int cancelColor) {
        colors = new int[]{confirmColor, cancelColor};
    }

    @Override
    public View createView(Context context, final Dialog dialog) {
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        if (!TextUtils.isEmpty(cancelText)) {
            footer.addView(button(context, cancelText, cancelBold, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null || listener.onCancel(dialog)) {
                        dialog.dismiss();
                    }
                }
            }));
        }
        if (!TextUtils.isEmpty(confirmText)) {
            footer.addView(button(context, confirmText, confirmBold, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null || listener.onConfirm(dialog)) {
                        dialog.dismiss();
                    }
                }
            }));
        }
        if (colors != null) {
            for (int i = 0; i < footer.getChildCount(); i++) {
                TextView button = (TextView) footer.getChildAt(i);
                button.setTextColor(TextUtils.equals(button.getText(), confirmText) ? colors[0] : colors[1]);
            }
        }
        return footer;
    }

    private static TextView button(Context context, String text, boolean bold, View.OnClickListener onClick) {
        TextView button = new TextView(context);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setText(text);
        if (bold) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        }
        button.setOnClickListener(onClick);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }
}
