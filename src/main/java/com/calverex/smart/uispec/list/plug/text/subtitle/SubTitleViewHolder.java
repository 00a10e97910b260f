/*
 * Binds a row with a title and a subtitle. The subtitle TextView also carries the trailing more
 * arrow, which is set once in the constructor and tinted with the theme's N6 color. update writes
 * both texts from the bean each time it runs.
 */
package com.calverex.smart.uispec.list.plug.text.subtitle;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader;

public class SubTitleViewHolder extends AbsTextViewHolder<SubTitleClickableBean> {

    private TextView title;
    private TextView subTitle;

    @Override
    public void update(SubTitleClickableBean mdl) {
        super.update(mdl);
        title.setText(mdl.getText());
        // A null or empty subtitle is written as "", so text from an earlier bean never stays on
        // the view.
        if (TextUtils.isEmpty(mdl.getSubTitle())) {
            subTitle.setText("");
        } else {
            subTitle.setText(mdl.getSubTitle());
        }
    }

    public SubTitleViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.menu_list_title);
        subTitle = itemView.findViewById(R.id.menu_list_sub_title);
        Drawable iconDrawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.baselist_text_more);
        // The arrow goes in the right slot of the left, top, right, bottom array, so it follows
        // the subtitle text.
        TextViewDrawableShader.setDrawable(subTitle, new Drawable[]{null, null,
                iconDrawable, null}, ColorStateList.valueOf(ThingTheme.INSTANCE.B6().getN6()));
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    public TextView getTitle() {
        return title;
    }

}
