/*
 * Wraps a page view for pad display in a vertical LinearLayout that sets the page to the safe-area
 * size and centres it horizontally at the top. Half pages get a placeholder from the mini app's
 * half-page manager first.
 */
package com.zenlanex.smart.gzlminiapp.core.pad;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

/**
 * Modify page in view for pad
 */

public class MiniAppPadStyleAdapter {

    private final String pageType;
    private final MiniApp miniApp;

    public MiniAppPadStyleAdapter(MiniApp miniApp, String pageType) {
        this.pageType = pageType;
        this.miniApp = miniApp;
    }

    public View modify(@NonNull Context context, @NonNull View view) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int[] size = GZLPadUtil.getSafeAreaSize(context);

        // Index 0 is width and index 1 is height, so a size of 800 by 1200 gives the page exactly
        // 800 by 1200 pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size[0], size[1]);
        // for page layout
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        if (TextUtils.equals(pageType, "half")) {
            // process top layout
            int topMargin = context.getResources().getDimensionPixelSize(R.dimen.miniapp_half_page_top_margin);
            // Runs before the page view is added, so anything this call places in the container
            // stacks above the page.
            miniApp.getHalfPageManager().addPlaceholderView(context, linearLayout, topMargin);
        }
        linearLayout.addView(view, layoutParams);


        return linearLayout;

    }
}
