package com.calverex.smart.uispecs.component.iview;

/**
 * A view that picks a number between a minimum and a maximum, shown through a formatter.
 */
public interface IValueView {

    void setStep(int step);

    int getCurrentValue();

    String getFormatString();

    void setOnChangeListener(OnChangeListener onChangeListener);

    void setCurrentValue(int currentValue);

    void setMinValue(int minValue);

    void setMaxValue(int maxValue);

    void setFormatter(UIFormatter formatter);

    /**
     * Told when the picked value changes.
     */
    interface OnChangeListener {
    }
}
