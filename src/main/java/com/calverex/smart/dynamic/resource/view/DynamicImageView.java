package com.calverex.smart.dynamic.resource.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view that ImageViewHandler puts in place of a plain AppCompatImageView; its images
 * are resolved through the dynamic resources of its context.
 */
public class DynamicImageView extends AppCompatImageView {
    public DynamicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
