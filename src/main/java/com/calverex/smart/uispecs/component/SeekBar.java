package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calverex.smart.uispecs.component.util.PercentUtils;

/**
 * The UI kit's value slider: a value from min to max in steps, shown with a scale (decimal places)
 * and unit; progress type 0 is a plain value, 1 a percent. The listener gets the value.
 */
public class SeekBar extends FrameLayout {

    public interface OnProgressChangeListener {
        void onProgressChanged(SeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    private final android.widget.SeekBar bar;
    private int min;
    private int max = 100;
    private int step = 1;
    private int scale;
    private String unit;
    private String targetUnit;
    private int progressType;
    private boolean indicatorPopupEnabled = true;
    private int indicatorTextColor;
    private OnProgressChangeListener listener;
    private TextView floater;

    public SeekBar(Context context) {
        this(context, null);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bar = new android.widget.SeekBar(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        bar.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(SeekBar.this, getValue(), fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(SeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(SeekBar.this);
                }
            }
        });
        updateRange();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public void setMin(int min) {
        int value = getValue();
        this.min = min;
        updateRange();
        setProgress(value, false);
    }

    public int getMin() {
        return min;
    }

    public void setMax(int max) {
        int value = getValue();
        this.max = max;
        updateRange();
        setProgress(value, false);
    }

    public int getMax() {
        return max;
    }

    public void setStep(int step) {
        int value = getValue();
        this.step = Math.max(1, step);
        updateRange();
        setProgress(value, false);
    }

    /**
     * Sets the value (kept within min..max, on a step).
     */
    public void setProgress(int value, boolean animate) {
        int clamped = Math.max(min, Math.min(max, value));
        bar.setProgress((clamped - min) / step, animate);
    }

    public int getValue() {
        return min + bar.getProgress() * step;
    }

    public int getProgress() {
        return getValue();
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getScale() {
        return scale;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * The unit the value pop-up shows, when it differs from the value's own unit.
     */
    public void setTargetUnit(String targetUnit) {
        this.targetUnit = targetUnit;
    }

    /**
     * 0 a plain value, 1 a percent.
     */
    public void setProgressType(int progressType) {
        this.progressType = progressType;
    }

    public int getProgressType() {
        return progressType;
    }

    public void setIndicatorPopupEnabled(boolean enabled) {
        this.indicatorPopupEnabled = enabled;
    }

    public boolean isIndicatorPopupEnabled() {
        return indicatorPopupEnabled;
    }

    public void setTrackColor(int color) {
        bar.setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setScrubberColor(int color) {
        bar.setProgressTintList(ColorStateList.valueOf(color));
    }

    public void setThumbColor(int color, int pressedColor) {
        bar.setThumbTintList(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{pressedColor, color}));
    }

    public void setRippleColor(int color) {
        bar.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    /**
     * The colour of the value shown over the thumb while dragging.
     */
    public void setIndicatorTextColor(int color) {
        this.indicatorTextColor = color;
    }

    public int getIndicatorTextColor() {
        return indicatorTextColor;
    }

    /**
     * Shows the value over the bar (the indicator popup), when the popup is enabled.
     */
    public void showFloater() {
        if (!indicatorPopupEnabled) {
            return;
        }
        if (floater == null) {
            floater = new TextView(getContext());
            addView(floater, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        floater.setTextColor(indicatorTextColor);
        floater.setText(PercentUtils.subZeroAndDot(getValue(), scale) + (progressType == 1 ? "%" : targetUnit != null ? targetUnit : unit == null ? "" : unit));
        floater.setVisibility(VISIBLE);
    }

    public void hideFloater() {
        if (floater != null) {
            floater.setVisibility(GONE);
        }
    }

    private void updateRange() {
        bar.setMax(Math.max(0, (max - min) / step));
    }
}
