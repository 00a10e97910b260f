/*
 * A RelativeLayout that paints a theme background colour and centres the inflated error_content_ly
 * layout inside itself; all three constructors run the same init.
 */
package com.calverex.smart.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calverex.smart.jsbridge.R;

public class WebErrorView extends RelativeLayout {
    public WebErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebErrorView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // getColor resolves the resource to an actual colour value, which setBackgroundColor
        // expects.
        int bgId = getResources().getColor(R.color.thing_theme_color_b1);
        setBackgroundColor(bgId);
        // The parent is passed only for inflation, with attachToRoot false, so the centring params
        // set below are the ones used when addView attaches it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.error_content_ly, this, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(contentView, layoutParams);
    }
}
