package com.calverex.smart.sharedevice.utils;

import android.content.Context;
import android.view.View;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

import com.calverex.smart.api.router.UrlRouter;

/**
 * The "more>" link of the offline Matter tip: opens the help on sharing.
 */
public class MatterMoreClickableSpan extends ClickableSpan {
    private final Context mContext;

    public MatterMoreClickableSpan(Context context) {
        mContext = context;
    }

    @Override
    public void onClick(@NonNull View widget) {
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "not_share_support_help"));
    }
}
