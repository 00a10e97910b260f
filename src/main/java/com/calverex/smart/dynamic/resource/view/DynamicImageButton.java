package com.calverex.smart.dynamic.resource.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * The image button that ImageViewHandler puts in place of a plain AppCompatImageButton; its
 * images are resolved through the dynamic resources of its context.
 */
public class DynamicImageButton extends AppCompatImageButton {
    public DynamicImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
