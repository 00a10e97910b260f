package com.calverex.smart.location.plug;

/**
 * Told when the user taps a check-box row.
 */
public interface OnCheckBoxChangedListener {

    void onSelectChanged(CheckBoxTextBean selectedBean);
}
