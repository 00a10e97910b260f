package com.calverex.smart.uispecs.component;

import android.widget.TextView;

/**
 * A tap on a tag of CheckedTextTagLayout, with the tag's new selected state.
 */
public interface OnTagItemChecked {
    void onItemClick(TextView view, int position, Object data, boolean isSelect);
}
