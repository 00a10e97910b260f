/*
 * Shows share channels as icon tiles, one per BaseShareChannel, with a backdrop that depends on
 * the theme and an optional theme tint on the icon. The adapter keeps the caller's list without
 * copying and has no setter for it. A click listener is attached once per holder in
 * onCreateViewHolder. It reports the channel at the holder's current position to the callback set
 * by setOnItemClickListener.
 */
package com.calverex.smart.sharedevice.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.api.bean.BaseShareChannel;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.util.ColorUtil;

import java.util.ArrayList;

/**
 * 支持转发到第三方的分享好友adapter
 */
public class ShareByApplicationAdapter extends RecyclerView.Adapter<ShareByApplicationAdapter.ViewHolder> {
    private ArrayList<BaseShareChannel> mShareItemBeans;

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView mLogo;
        public TextView mTvName;
        public ImageView mIvBg;
        public View mItemView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLogo = itemView.findViewById(R.id.iv_share_logo);
            mTvName = itemView.findViewById(R.id.tv_share_name);
            mIvBg = itemView.findViewById(R.id.iv_bg);
            mItemView = itemView;
        }
    }


    public ShareByApplicationAdapter(ArrayList<BaseShareChannel> shareItemBeans) {
        this.mShareItemBeans = shareItemBeans;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseShareChannel bean = mShareItemBeans.get(position);
        ColorStateList iconBGTint;
        // The backdrop tint depends on whether the theme's B1 color is dark: white at 0.1 on dark
        // themes and black at 0.05 otherwise, both passed through ColorUtil.getColor.
        if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB1())) {
            iconBGTint = ColorStateList.valueOf(ColorUtil.getColor(Color.WHITE, 0.1f));
        } else {
            iconBGTint = ColorStateList.valueOf(ColorUtil.getColor(Color.BLACK, 0.05f));
        }
        holder.mIvBg.setBackgroundTintList(iconBGTint);

        holder.mTvName.setText(bean.getTitle());
        // The channel's icon resource is set as the logo's background drawable, not as its image.
        Drawable iconBG = ContextCompat.getDrawable(holder.mItemView.getContext(), bean.getIconRes());
        holder.mLogo.setBackground(iconBG);
        // The tint is set to null for channels that do not follow the theme, so a recycled holder
        // does not keep a tint from an earlier channel.
        if (bean.isFollowByTheme()) {
            holder.mLogo.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(holder.mItemView.getContext(), R.color.thing_theme_color_b4_n1)));
        } else {
            holder.mLogo.setBackgroundTintList(null);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sharedevice_recycle_item_share_by_app, parent, false);
        ShareByApplicationAdapter.ViewHolder viewHolder = new ShareByApplicationAdapter.ViewHolder(view);
        // The channel is looked up at click time from the holder's adapter position, so the click
        // matches the row's current place after inserts or removals.
        viewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnApplicationItemClickCallback != null) {
                    mOnApplicationItemClickCallback.onApplicationClicked(mShareItemBeans.get(viewHolder.getAdapterPosition()));
                }
            }
        });
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mShareItemBeans.size();
    }

    /**
     * Set by setOnItemClickListener; while it is null, clicks are ignored.
     */
    private onApplicationItemClickCallback mOnApplicationItemClickCallback;

    public interface onApplicationItemClickCallback {
        void onApplicationClicked(BaseShareChannel shareChannel);
    }

    public void setOnItemClickListener(onApplicationItemClickCallback onApplicationItemClickCallback) {
        mOnApplicationItemClickCallback = onApplicationItemClickCallback;
    }
}
