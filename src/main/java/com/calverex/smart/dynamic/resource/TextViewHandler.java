package com.calverex.smart.dynamic.resource;

import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.dynamic.resource.api.ViewAttributesHandler;

/**
 * Reapplies texts and hints given as string resource references, so they are read through the
 * dynamic resources, and records the text's id.
 */
class TextViewHandler implements ViewAttributesHandler {
    private static final String ATTRIBUTE_TEXT = "text";
    private static final String ATTRIBUTE_ANDROID_TEXT = "android:text";
    private static final String ATTRIBUTE_HINT = "hint";
    private static final String ATTRIBUTE_ANDROID_HINT = "android:hint";

    @Override
    public Class<? extends View> getViewType() {
        return TextView.class;
    }

    @Override
    public View transform(View view, AttributeSet set) {
        if (view != null && getViewType().isInstance(view)) {
            TextView textView = (TextView) view;
            for (int i = 0; i < set.getAttributeCount(); i++) {
                String value = set.getAttributeValue(i);
                // Only "@string/..." style references are reapplied; literal texts stay as inflated.
                if (value == null || !value.startsWith("@")) {
                    continue;
                }
                int res = set.getAttributeResourceValue(i, 0);
                if (res == 0) {
                    continue;
                }
                switch (set.getAttributeName(i)) {
                    case ATTRIBUTE_TEXT:
                    case ATTRIBUTE_ANDROID_TEXT:
                        textView.setText(res);
                        textView.setTag(R.id.resource_id_tag, res);
                        break;
                    case ATTRIBUTE_HINT:
                    case ATTRIBUTE_ANDROID_HINT:
                        textView.setHint(res);
                        break;
                }
            }
        }
        return view;
    }
}
