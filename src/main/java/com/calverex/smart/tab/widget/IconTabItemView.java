/*
 * A tab item view whose only difference from its TabItemView base is the layout resource it
 * returns from getLayoutId. All four constructors pass their arguments straight to the base
 * constructors, so inflation and styling follow the base class unchanged.
 */
package com.calverex.smart.tab.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;

import com.calverex.smart.appshell.R;
import com.calverex.smart.appshell.widget.TabItemView;

public class IconTabItemView extends TabItemView {

    public IconTabItemView(Context context) {
        super(context);
    }

    public IconTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi
    public IconTabItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.thing_tab_item_icon;
    }
}
