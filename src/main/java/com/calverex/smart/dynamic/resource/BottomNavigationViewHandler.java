package com.calverex.smart.dynamic.resource;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.calverex.smart.dynamic.resource.api.ViewAttributesHandler;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reapplies the titles of a bottom navigation's menu items, read again from its menu resource
 * through the dynamic resources.
 */
class BottomNavigationViewHandler implements ViewAttributesHandler {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final String ATTRIBUTE_MENU = "menu";
    private static final String ATTRIBUTE_APP_MENU = "app:menu";

    @Override
    public Class<? extends View> getViewType() {
        return BottomNavigationView.class;
    }

    @Override
    public View transform(View view, AttributeSet set) {
        if (view != null && getViewType().isInstance(view)) {
            for (int i = 0; i < set.getAttributeCount(); i++) {
                switch (set.getAttributeName(i)) {
                    case ATTRIBUTE_MENU:
                    case ATTRIBUTE_APP_MENU:
                        int menuRes = set.getAttributeResourceValue(i, 0);
                        if (menuRes != 0) {
                            setTitles((BottomNavigationView) view, menuRes);
                        }
                        break;
                }
            }
        }
        return view;
    }

    private void setTitles(BottomNavigationView view, int menuRes) {
        Resources resources = view.getContext().getResources();
        try (XmlResourceParser parser = resources.getXml(menuRes)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"item".equals(parser.getName())) {
                    continue;
                }
                int id = parser.getAttributeResourceValue(ANDROID_NS, "id", 0);
                int title = parser.getAttributeResourceValue(ANDROID_NS, "title", 0);
                MenuItem item = id == 0 ? null : view.getMenu().findItem(id);
                if (item != null && title != 0) {
                    item.setTitle(resources.getText(title));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
