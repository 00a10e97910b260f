package com.calverex.smart.camera.uiview.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.NumberPicker;

/**
 * The views of a dialog's layout, found by id once, with setters for the pickers and buttons the
 * dialogs use.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(View view) {
        mConvertView = view;
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    public void setNumberPickDisplay(int viewId, String[] values) {
        NumberPicker picker = getView(viewId);
        picker.setDisplayedValues(values);
    }

    public void setNumberPickStartAndEndValue(int viewId, int start, int end) {
        NumberPicker picker = getView(viewId);
        picker.setMinValue(start);
        picker.setMaxValue(end);
    }

    public void setNumberPickerCurValue(int viewId, int value) {
        NumberPicker picker = getView(viewId);
        picker.setValue(value);
    }

    public void setOnValueChangeListener(int viewId, NumberPicker.OnValueChangeListener listener) {
        NumberPicker picker = getView(viewId);
        picker.setOnValueChangedListener(listener);
    }
}
