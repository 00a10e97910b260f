/*
 * Binds a clickable text row. update writes the title and shows or hides a red dot based on the
 * bean's hasNew flag. The constructor looks up the views once and tints the trailing more arrow.
 * Getters expose the views so callers can attach click handling or further styling.
 */
package com.calverex.smart.uispec.list.plug.text.clickable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader;

public class ClickableTextViewHolder extends AbsTextViewHolder<ClickableTextBean> {

    private final View mView;

    private final TextView titleView;

    private ImageView ivRedDot;

    @Override
    public void update(ClickableTextBean mdl) {
        super.update(mdl);
        titleView.setText(mdl.getText());

        // Uses GONE rather than INVISIBLE, so a row without news leaves no space for the dot. Both
        // branches set the visibility, so a later update with hasNew false hides a dot that was
        // shown before.
        if (mdl.hasNew()) {
            ivRedDot.setVisibility(View.VISIBLE);
        } else {
            ivRedDot.setVisibility(View.GONE);
        }
    }

    public ClickableTextViewHolder(View itemView) {
        super(itemView);
        mView = itemView.findViewById(R.id.fl_item);
        titleView = itemView.findViewById(R.id.menu_list_title);
        ivRedDot = itemView.findViewById(R.id.iv_red_dot);

        TextView ivMore = itemView.findViewById(R.id.iv_more);
        Drawable iconDrawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.baselist_text_more);
        // The array order is left, top, right, bottom, so the arrow sits at the end of iv_more,
        // tinted with the theme's N6 color.
        TextViewDrawableShader.setDrawable(ivMore, new Drawable[]{null, null, iconDrawable, null},
                ColorStateList.valueOf(ThingTheme.INSTANCE.B6().getN6()));
    }

    public ImageView getIvRedDot() {
        return ivRedDot;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getmView() {
        return mView;
    }
}
