package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list row: a title (android:text) and, under it, a subtitle that shows only when set.
 */
public class AdaptiveItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView subtitleView;

    public AdaptiveItemView(Context context) {
        this(context, null);
    }

    public AdaptiveItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptiveItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        subtitleView.setVisibility(View.GONE);
        addView(titleView);
        addView(subtitleView);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();
        setTitle(title);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    public CharSequence getSubtitle() {
        return subtitleView.getText();
    }
}
