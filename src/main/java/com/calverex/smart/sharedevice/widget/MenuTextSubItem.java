/*
 * A menu row that inflates a title and a "more" text into itself and puts a theme-tinted arrow
 * drawable on the "more" text. Setters fill both texts and show or hide the "more" text. The row's
 * click listener fires only while that text is visible, so setMenuItemMoreButtonStatus and
 * setMenuSub also switch whether the row reacts to clicks.
 */
package com.calverex.smart.sharedevice.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.smart.sharedevice.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader;

public class MenuTextSubItem extends RelativeLayout {

    private TextView mTvMenuTitle;
    private TextView mTvMenSubMore;

    public MenuTextSubItem(Context context) {
        super(context);
        initView(context);
    }

    public MenuTextSubItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MenuTextSubItem(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as root attaches the inflated layout directly into this RelativeLayout, so
        // the findViewById calls below search it.
        View view = LayoutInflater.from(context).inflate(R.layout.menu_item_text_sub_clicked,this);
        mTvMenuTitle = view.findViewById(R.id.tv_menu_title);
        mTvMenSubMore = view.findViewById(R.id.tv_sub_menu_more);

        // Only the third of the four slots gets the arrow drawable; the others stay empty.
        Drawable[] arrowDrawable = {
                null,
                null,
                ContextCompat.getDrawable(context, R.drawable.baselist_text_more),
                null};
        // The arrow is tinted with the N6 colour of the theme's B6 palette.
        TextViewDrawableShader.setDrawable(mTvMenSubMore, arrowDrawable, ColorStateList.valueOf(ThingTheme.INSTANCE.B6().getN6()));
    }

    public void setMenuItemClickListener(final OnClickListener onClickListener) {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while the "more" text is INVISIBLE, so hiding it makes the
                // row ignore clicks.
                if (mTvMenSubMore.getVisibility() == View.VISIBLE) {
                    onClickListener.onClick(v);
                }

            }
        });

    }

    public void setMenuItemMoreButtonStatus(boolean visible) {
        if (mTvMenSubMore == null) {
            return;
        }
        // INVISIBLE, not GONE, keeps the text's space in the layout when it is hidden.
        mTvMenSubMore.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setMenuSub(String content) {
        if (mTvMenSubMore == null) {
            return;
        }
        // Setting a value always shows the text again, which makes the row respond to clicks
        // again.
        mTvMenSubMore.setVisibility(View.VISIBLE);
        // Null and empty content both become an empty text.
        if (TextUtils.isEmpty(content)) {
            mTvMenSubMore.setText("");
        } else {
            mTvMenSubMore.setText(content);
        }
    }

    public void setMenuTitle(String content) {
        if (mTvMenuTitle == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            mTvMenuTitle.setText("");
        } else {
            mTvMenuTitle.setText(content);
        }
    }
}
