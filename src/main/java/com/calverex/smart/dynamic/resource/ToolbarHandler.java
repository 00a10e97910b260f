package com.calverex.smart.dynamic.resource;

import android.util.AttributeSet;
import android.view.View;
import android.widget.Toolbar;

import com.calverex.smart.dynamic.resource.api.ViewAttributesHandler;

/**
 * Reapplies titles of platform Toolbars given as string resource references and records their
 * ids.
 */
class ToolbarHandler implements ViewAttributesHandler {
    private static final String ATTRIBUTE_TITLE = "title";
    private static final String ATTRIBUTE_ANDROID_TITLE = "android:title";

    @Override
    public Class<? extends View> getViewType() {
        return Toolbar.class;
    }

    @Override
    public View transform(View view, AttributeSet set) {
        if (view != null && getViewType().isInstance(view)) {
            for (int i = 0; i < set.getAttributeCount(); i++) {
                switch (set.getAttributeName(i)) {
                    case ATTRIBUTE_TITLE:
                    case ATTRIBUTE_ANDROID_TITLE:
                        String id = set.getAttributeValue(i);
                        if (id != null && id.startsWith("@")) {
                            int res = set.getAttributeResourceValue(i, 0);
                            if (res == 0) break;
                            ((Toolbar) view).setTitle(res);
                            view.setTag(R.id.resource_id_tag, res);
                        }
                        break;
                }
            }
        }
        return view;
    }
}
