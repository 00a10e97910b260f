package com.calverex.smart.uispecs.component;

import android.widget.TextView;

/**
 * How CheckedTextTagLayout shows one item: its text when the tag is made, and its look for the
 * selected and unselected states.
 */
public interface BindProperty {
    void onCreateBindProperty(TextView view, Object data);

    void onUpdateBindProperty(TextView view, Object data, boolean isSelect);
}
