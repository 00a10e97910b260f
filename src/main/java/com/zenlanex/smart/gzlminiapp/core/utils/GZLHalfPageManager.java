package com.zenlanex.smart.gzlminiapp.core.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;

/**
 * Half pages of a mini app: the see-through area above a half page that closes it when tapped,
 * and whether the page in front is a half page.
 */
public class GZLHalfPageManager {
    private final MiniApp miniApp;

    public GZLHalfPageManager(MiniApp miniApp) {
        this.miniApp = miniApp;
    }

    /**
     * Adds the area of topMargin px above the page; tapping it closes the half page.
     */
    public void addPlaceholderView(Context context, LinearLayout parent, int topMargin) {
        View placeholder = new View(context);
        placeholder.setOnClickListener(v -> {
            if (context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        });
        parent.addView(placeholder, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topMargin));
    }

    /**
     * Whether the mini app's current page is shown as a half page.
     */
    public boolean isLastPageHalf() {
        Activity activity = miniApp.getCurrentActivity();
        return activity instanceof GZLBaseActivityZero && "half".equals(((GZLBaseActivityZero) activity).getPageType());
    }

    /**
     * Nothing is kept beyond the mini app, so there is nothing to drop.
     */
    public void clear() {
    }
}
