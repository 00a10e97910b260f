package com.calverex.smart.widget.common.action_sheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The UI kit's action sheet: options listed at the bottom of the screen, in the theme's sheet
 * colours, and a cancel button under them. Choosing an option or cancelling closes it.
 */
public class ThingCommonActionSheet extends Dialog implements IThingCommonActionSheet {

    private final List<CharSequence> options = new ArrayList<>();
    private IThingCommonActionSheet.OnSelectListener selectListener;
    private IThingCommonActionSheet.OnCancelListener cancelListener;
    private CharSequence cancelText;
    private boolean optionsAllCaps;

    public ThingCommonActionSheet(Context context) {
        super(context);
    }

    private void build() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = dp(8);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackground(roundRect(ThingTheme.INSTANCE.getB4()));
        for (int i = 0; i < options.size(); i++) {
            final int index = i;
            TextView option = row(context, options.get(i), ThingTheme.INSTANCE.B4().getN1());
            option.setAllCaps(optionsAllCaps);
            option.setOnClickListener(v -> {
                dismiss();
                if (selectListener != null) {
                    selectListener.onSelect(this, index, options.get(index));
                }
            });
            list.addView(option);
        }
        root.addView(list);

        if (!TextUtils.isEmpty(cancelText)) {
            TextView cancel = row(context, cancelText, ThingTheme.INSTANCE.B4().getN2());
            cancel.setBackground(roundRect(ThingTheme.INSTANCE.getB4()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = margin;
            cancel.setOnClickListener(v -> cancel());
            root.addView(cancel, params);
        }
        setOnCancelListener(dialog -> {
            if (cancelListener != null) {
                cancelListener.onCancel(this);
            }
        });
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView row(Context context, CharSequence text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = dp(16);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private GradientDrawable roundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(12));
        return drawable;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    public static class Builder {
        private final ThingCommonActionSheet sheet;

        public Builder(Context context) {
            sheet = new ThingCommonActionSheet(context);
        }

        public Builder setOptions(List<? extends CharSequence> options, IThingCommonActionSheet.OnSelectListener listener) {
            sheet.options.clear();
            if (options != null) {
                sheet.options.addAll(options);
            }
            sheet.selectListener = listener;
            return this;
        }

        public Builder setOptions(CharSequence[] options, IThingCommonActionSheet.OnSelectListener listener) {
            return setOptions(options == null ? null : Arrays.asList(options), listener);
        }

        public Builder setOptionsAllCaps(boolean allCaps) {
            sheet.optionsAllCaps = allCaps;
            return this;
        }

        public Builder setCancelButton(CharSequence text) {
            sheet.cancelText = text;
            return this;
        }

        public Builder setOnCancelListener(IThingCommonActionSheet.OnCancelListener listener) {
            sheet.cancelListener = listener;
            return this;
        }

        public ThingCommonActionSheet create() {
            sheet.build();
            return sheet;
        }

        public ThingCommonActionSheet show() {
            ThingCommonActionSheet created = create();
            created.show();
            return created;
        }
    }
}
