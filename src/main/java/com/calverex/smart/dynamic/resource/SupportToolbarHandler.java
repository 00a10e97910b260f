/*
 * Applies title string references from layout attributes to androidx Toolbar views and records the
 * applied id on the view.
 */
package com.calverex.smart.dynamic.resource;

import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.dynamic.resource.api.ViewAttributesHandler;

class SupportToolbarHandler implements ViewAttributesHandler {
    private static final String ATTRIBUTE_TITLE = "title";
    private static final String ATTRIBUTE_APP_TITLE = "app:title";

    @Override
    public Class<? extends View> getViewType() {
        return Toolbar.class;
    }

    private void setTitle(View toolbar, @StringRes int res) {
        ((Toolbar) toolbar).setTitle(res);
        // The id is kept under resource_id_tag so it can be read back from the toolbar.
        toolbar.setTag(R.id.resource_id_tag, res);
    }

    @Override
    public View transform(View view, AttributeSet set) {
        // Any Toolbar subclass qualifies, and the same view is returned rather than replaced.
        if (view != null && getViewType().isInstance(view)) {
            for (int i = 0; i < set.getAttributeCount(); i++) {
                String attributeName = set.getAttributeName(i);
                switch (attributeName) {
                    case ATTRIBUTE_TITLE:
                    case ATTRIBUTE_APP_TITLE:
                        String id = set.getAttributeValue(i);
                        if (id != null && id.startsWith("@")) {
                            // Literal titles are skipped; for an @ reference the id is read with 0
                            // as the fallback, and a 0 only leaves the switch, so the loop goes on
                            // to the remaining attributes.
                            int res = set.getAttributeResourceValue(i, 0);
                            if (res == 0) break;
                            setTitle(view, res);
                        }
                        break;
                }
            }
        }
        return view;
    }
}
