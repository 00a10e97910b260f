package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.calverex.smart.uispecs.component.NumberPicker;

/**
 * The widget kit's name for the UI kit's number wheel (NumberPicker), with listeners that are
 * told with the ThingPicker.
 */
public class ThingPicker extends NumberPicker {

    public interface Formatter extends NumberPicker.Formatter {
    }

    public interface OnValueChangeListener {
        void onValueChange(ThingPicker picker, int oldVal, int newVal);
    }

    public ThingPicker(Context context) {
        super(context);
    }

    public ThingPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThingPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String thingThemeID;

    public void setSelectLine(boolean show) {
        setSelectionDividerVisible(show);
    }

    /**
     * The UI-config style the picker takes.
     */
    public void setThingThemeID(String themeId) {
        this.thingThemeID = themeId;
    }

    public String getThingThemeID() {
        return thingThemeID;
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null
                : (NumberPicker picker, int oldVal, int newVal) -> listener.onValueChange(this, oldVal, newVal));
    }
}
