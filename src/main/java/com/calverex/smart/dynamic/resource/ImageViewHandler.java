/*
 * Turns inflated image views into their dynamic variants and applies drawable references from src
 * attributes, recording each applied id on the view.
 */
package com.calverex.smart.dynamic.resource;

import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.calverex.smart.dynamic.resource.api.ViewAttributesHandler;
import com.calverex.smart.dynamic.resource.view.DynamicImageButton;
import com.calverex.smart.dynamic.resource.view.DynamicImageView;

public class ImageViewHandler implements ViewAttributesHandler {
    private static final String ATTRIBUTE_ANDROID_SRC = "android:src";
    private static final String ATTRIBUTE_SRC = "src";

    @Override
    public Class<? extends View> getViewType() {
        return ImageView.class;
    }

    private void setImage(View imageView, @DrawableRes int res) {
        ((ImageView) imageView).setImageResource(res);
        // The id is tagged under resource_id_tag so it can be read back from the view later.
        imageView.setTag(R.id.resource_id_tag, res);
    }

    @Override
    public View transform(View view, AttributeSet set) {
        // Any ImageView subclass passes this check, but only views whose simple class name equals
        // AppCompatImageButton or AppCompatImageView are swapped; the replacement is built from
        // the same attribute set, and the original view is dropped.
        if (view != null && getViewType().isInstance(view)) {
            // Replace plain AppCompat image views with the dynamic variants
            if (view.getClass().getSimpleName().equals(AppCompatImageButton.class.getSimpleName())) {
                view = new DynamicImageButton(view.getContext(), set);
            } else if (view.getClass().getSimpleName().equals(AppCompatImageView.class.getSimpleName())) {
                view = new DynamicImageView(view.getContext(), set);
            }
            for (int i = 0; i < set.getAttributeCount(); i++) {
                switch (set.getAttributeName(i)) {
                    case ATTRIBUTE_SRC:
                    case ATTRIBUTE_ANDROID_SRC:
                        String id = set.getAttributeValue(i);
                        // Only values starting with @ are resource references; their id is read
                        // with 0 as the fallback, and any other src value is skipped here.
                        if (id != null && id.startsWith("@")) {
                            int res = set.getAttributeResourceValue(i, 0);
                            setImage(view, res);
                        }
                        break;
                }
            }
        }
        return view;
    }
}
