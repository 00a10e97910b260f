/*
 * Binds one share-platform tile. The logo and background views are looked up once, at
 * construction. Each update then tints the background for the current theme, sets the platform
 * icon as the logo's background and tints it only when the item follows the theme. It also wires a
 * click that reports the item's platform to the listener.
 */
package com.calverex.share.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.share.ShareUIData;
import com.calverex.share.listener.ShareItemClickListener;
import com.calverex.smart.china.share.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.util.ColorUtil;

public class ShareWayViewHolder extends RecyclerView.ViewHolder {
    private SimpleDraweeView mIvLogo;
    private android.widget.ImageView mIvBg;
    private ShareItemClickListener mListener;

    public ShareWayViewHolder(@NonNull View itemView, ShareItemClickListener listener) {
        super(itemView);
        mListener = listener;
        mIvLogo = itemView.findViewById(R.id.iv_share_logo);
        mIvBg = itemView.findViewById(R.id.iv_bg);
    }

    public void update(Context context, ShareUIData itemBean) {
        // When the theme's B1 color is dark, ColorUtil.getColor gets white with 0.1f; otherwise it
        // gets black with 0.05f. This keeps the tile backdrop visible against either theme.
        int bgColor = ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB1()) ? ColorUtil.getColor(0xffffffff, 0.1f) : ColorUtil.getColor(0xff000000, 0.05f);
        mIvBg.setBackgroundTintList(ColorStateList.valueOf(bgColor));
        Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), itemBean.getIconResId());
        mIvLogo.setBackground(drawable);
        if (itemBean.isFollowByTheme()) {
            mIvLogo.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.themed_dialog_title_color)));
        } else {
            // The tint is cleared explicitly because a recycled holder could still carry the
            // themed tint from the item it showed before.
            mIvLogo.setBackgroundTintList(null);
        }
        // A new click listener is set on every bind, so a click reports the platform of the item
        // now shown rather than one captured earlier. When the listener is null, a click does
        // nothing.
        itemView.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onItemClick(v, itemBean.getSharePlatform());
            }
        });
    }
}
