package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The UI kit's image view for urls, loaded by Fresco (started by FrescoManager).
 */
public class ThingSimpleDraweeView extends SimpleDraweeView {

    private String thingThemeID;

    public ThingSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public ThingSimpleDraweeView(Context context) {
        super(context);
    }

    public ThingSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThingSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the drawable as the loaded image.
     */
    public void setActualImageResource(android.graphics.drawable.Drawable drawable) {
        getHierarchy().setImage(drawable, 1f, true);
    }

    /**
     * Rounds the image to a circle, keeping a border set by setBorder.
     */
    public void setCircle() {
        RoundingParams params = getHierarchy().getRoundingParams();
        if (params == null) {
            params = new RoundingParams();
        }
        params.setRoundAsCircle(true);
        getHierarchy().setRoundingParams(params);
    }

    /**
     * Draws a border of the given colour and width (px) round the image.
     */
    public void setBorder(int color, int width) {
        RoundingParams params = getHierarchy().getRoundingParams();
        if (params == null) {
            params = new RoundingParams();
        }
        params.setBorder(color, width);
        getHierarchy().setRoundingParams(params);
    }

    /**
     * The UI-config style the image takes.
     */
    public void setThingThemeID(String themeId) {
        this.thingThemeID = themeId;
    }

    public String getThingThemeID() {
        return thingThemeID;
    }
}
