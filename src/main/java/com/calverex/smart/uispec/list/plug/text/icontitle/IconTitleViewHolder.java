/*
 * Extends the clickable text row with a leading icon. update first runs the parent's title and
 * red-dot binding. Then, only for an IconTitleBean, it picks an icon source and tints the icon
 * with the themed personal image color. The Context passed to the constructor is kept for that
 * color lookup.
 */
package com.calverex.smart.uispec.list.plug.text.icontitle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader;

public class IconTitleViewHolder extends ClickableTextViewHolder {

    private SimpleDraweeView simpleDraweeView;

    private Context mContext;

    @Override
    public void update(ClickableTextBean mdl) {
        super.update(mdl);
        if (mdl instanceof IconTitleBean) {
            IconTitleBean titleBean = (IconTitleBean) mdl;
            if(!TextUtils.isEmpty(titleBean.getIconUrl())&&(titleBean.getIconUrl().startsWith("https://")||titleBean.getIconUrl().startsWith("http://"))){
                simpleDraweeView.setImageURI(Uri.parse(titleBean.getIconUrl()));
            }else if(titleBean.getIconResId()!=0){
                simpleDraweeView.setActualImageResource(titleBean.getIconResId());
            }else{
                simpleDraweeView.setImageURI((Uri) null);
            }
            // The SRC_IN filter is set on every path, so even images loaded from a URL are
            // recolored to a single themed color.
            simpleDraweeView.setColorFilter(ContextCompat.getColor(mContext,R.color.themed_personal_image_color), PorterDuff.Mode.SRC_IN);
        }
    }

    public IconTitleViewHolder(Context context, View itemView) {
        super(itemView);
        mContext=context;
        simpleDraweeView = itemView.findViewById(R.id.iv_menu_list_item_image);

        TextView ivMore = itemView.findViewById(R.id.iv_more);
        Drawable iconDrawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.baselist_text_more);
        TextViewDrawableShader.setDrawable(ivMore, new Drawable[]{null, null, iconDrawable, null},
                ColorStateList.valueOf(ThingTheme.INSTANCE.B6().getN6()));

    }
}
