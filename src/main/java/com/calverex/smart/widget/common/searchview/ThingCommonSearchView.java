package com.calverex.smart.widget.common.searchview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;

/**
 * The common search bar: a clearable text field and a cancel text beside it.
 */
public class ThingCommonSearchView extends LinearLayout {

    private final ThingCommonClearEditText commonClearEditText;
    private final TextView cancelView;

    public ThingCommonSearchView(Context context) {
        this(context, null);
    }

    public ThingCommonSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThingCommonSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        commonClearEditText = new ThingCommonClearEditText(context);
        addView(commonClearEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        cancelView = new TextView(context);
        cancelView.setText(android.R.string.cancel);
        cancelView.setTextColor(ThingTheme.INSTANCE.B6().getN1());
        cancelView.setPadding(padding, 0, 0, 0);
        addView(cancelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ThingCommonClearEditText getCommonClearEditText() {
        return commonClearEditText;
    }

    public void addEditTextChangedListener(TextWatcher watcher) {
        commonClearEditText.addEditTextChangedListener(watcher);
    }

    public void setEditTextFocusChangeListener(View.OnFocusChangeListener listener) {
        commonClearEditText.setEditTextFocusChangeListener(listener);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    public void setSearchViewBackground(Drawable drawable) {
        commonClearEditText.setBackground(drawable);
    }
}
