package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

import android.widget.FrameLayout;

/**
 * The UI kit's number wheel: picks an int between a minimum and a maximum, shown through a
 * formatter or a list of texts, and tells a listener of each change.
 */
public class NumberPicker extends FrameLayout {

    public interface Formatter {
        String format(int value);
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    /**
     * The text field of a number picker's layout.
     */
    public static class CustomEditText extends AppCompatEditText {
        public CustomEditText(Context context) {
            super(context);
        }

        public CustomEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }
    }

    private final android.widget.NumberPicker wheel;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wheel = new android.widget.NumberPicker(context);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(wheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public int getValue() {
        return wheel.getValue();
    }

    public void setValue(int value) {
        wheel.setValue(value);
    }

    public int getMinValue() {
        return wheel.getMinValue();
    }

    public void setMinValue(int minValue) {
        wheel.setMinValue(minValue);
    }

    public int getMaxValue() {
        return wheel.getMaxValue();
    }

    public void setMaxValue(int maxValue) {
        wheel.setMaxValue(maxValue);
    }

    public boolean getWrapSelectorWheel() {
        return wheel.getWrapSelectorWheel();
    }

    public void setWrapSelectorWheel(boolean wrap) {
        wheel.setWrapSelectorWheel(wrap);
    }

    public String[] getDisplayedValues() {
        return wheel.getDisplayedValues();
    }

    public void setDisplayedValues(String[] values) {
        wheel.setDisplayedValues(values);
    }

    public void setFormatter(final Formatter formatter) {
        wheel.setFormatter(formatter == null ? null : formatter::format);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        wheel.setOnValueChangedListener(listener == null ? null
                : (picker, oldVal, newVal) -> listener.onValueChange(NumberPicker.this, oldVal, newVal));
    }

    /**
     * The value can be picked by scrolling only, not typed.
     */
    public void disableInput() {
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Shows or hides the lines above and below the picked value.
     */
    public void setSelectionDividerVisible(boolean visible) {
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            wheel.setSelectionDividerHeight(visible
                    ? (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 1,
                    getResources().getDisplayMetrics())
                    : 0);
        }
    }

    public void setTextColor(int color) {
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(color);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        wheel.setEnabled(enabled);
    }
}
