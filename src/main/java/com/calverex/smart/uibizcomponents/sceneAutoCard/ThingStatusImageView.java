/*
 * Shows a main image with an optional status icon over it, using two Fresco SimpleDraweeViews
 * inflated from a layout into this FrameLayout. The constructor reads styleable attributes for
 * background style (default white), main image, status icon and placeholder, and then applies them
 * to the inflated views. The main image can be set from a resource id, a Drawable or a URL, and
 * the status icon from a resource id or a URL. Separate setters choose one of three backgrounds, a
 * failure image, and a scale type.
 */
package com.calverex.smart.uibizcomponents.sceneAutoCard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.native_uibizcomponents.R;

/**
 * Image view with an optional status icon; images are loaded through Fresco.
 */
public class ThingStatusImageView extends FrameLayout {
    public static final int BACKGROUND_STYLE_NONE = 0;
    public static final int BACKGROUND_STYLE_WHITE = 1;
    public static final int BACKGROUND_STYLE_GREY = 2;
    /**
     * Holds the last value passed to setBackgroundStyle; values other than 0, 1 and 2 are stored
     * but change no background.
     */
    private int mBackgroundStyle;
    private final SimpleDraweeView mSdvMainImage;
    private final SimpleDraweeView mSdvStatusIcon;
    private final Drawable mPlaceholderDrawable;

    public ThingStatusImageView(@NonNull Context context) {
        this(context, null);
    }

    public ThingStatusImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThingStatusImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All attributes are read and the TypedArray recycled before inflation, so nothing reads
        // it after recycle.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StatusImageView);
        mBackgroundStyle = typedArray.getInt(R.styleable.StatusImageView_siv_backgroundStyle, BACKGROUND_STYLE_WHITE);
        Drawable sdvMainImageRes = typedArray.getDrawable(R.styleable.StatusImageView_siv_mainImageRes);
        Drawable sdvStatusRes = typedArray.getDrawable(R.styleable.StatusImageView_siv_statusIconRes);
        mPlaceholderDrawable = typedArray.getDrawable(R.styleable.StatusImageView_siv_mainImagePlaceholderRes);
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.thing_ui_biz_scene_widget_view_status_icon, this, true);
        mSdvMainImage = findViewById(R.id.sdv_main_image);
        mSdvStatusIcon = findViewById(R.id.sdv_status_icon);
        // Called only after findViewById, because it sets the background on mSdvMainImage.
        setBackgroundStyle(mBackgroundStyle);
        if (sdvStatusRes != null) {
            mSdvStatusIcon.setImageDrawable(sdvStatusRes);
        }
        if (sdvMainImageRes != null) {
            setMainImage(sdvMainImageRes);
        }
        // mPlaceholderDrawable is null when the attribute is absent, and it is still passed to the
        // hierarchy.
        mSdvMainImage.getHierarchy().setPlaceholderImage(mPlaceholderDrawable);
    }

    public void setStatusIcon(int statusIcon) {
        mSdvStatusIcon.setImageResource(statusIcon);
    }

    /**
     * A null or empty URL is ignored and the previous status icon stays, unlike
     * setMainImage(String).
     */
    public void setStatusIcon(String statusIconUrl) {
        if (!TextUtils.isEmpty(statusIconUrl)) {
            mSdvStatusIcon.setImageURI(Uri.parse(statusIconUrl));
        }
    }

    public void setMainImage(int mainImage) {
        mSdvMainImage.setImageResource(mainImage);
    }

    public void setMainImage(Drawable drawable) {
        mSdvMainImage.setImageDrawable(drawable);
    }

    /**
     * A null or empty URL is not ignored: setImageURI still runs with Uri.parse(""), replacing the
     * earlier request instead of keeping the old image.
     */
    public void setMainImage(String mainImageUrl) {
        if (!TextUtils.isEmpty(mainImageUrl)) {
            mSdvMainImage.setImageURI(Uri.parse(mainImageUrl));
        } else {
            mSdvMainImage.setImageURI(Uri.parse(""));
        }
    }

    public void setBackgroundStyle(int backgroundStyle) {
        this.mBackgroundStyle = backgroundStyle;
        if (backgroundStyle == BACKGROUND_STYLE_NONE) {
            mSdvMainImage.setBackgroundResource(R.drawable.thing_ui_biz_scene_status_view_transparent_bg);
        } else if (backgroundStyle == BACKGROUND_STYLE_WHITE) {
            mSdvMainImage.setBackgroundResource(R.drawable.thing_ui_biz_scene_status_view_white_bg);
        } else if (backgroundStyle == BACKGROUND_STYLE_GREY) {
            mSdvMainImage.setBackgroundResource(R.drawable.thing_ui_biz_scene_status_view_grey_bg);
        }
    }

    public void setFailureMainImage(int failureMainImage) {
        // Resource id 0 is skipped, which keeps any failure image set earlier.
        if (failureMainImage == 0) return;
        GenericDraweeHierarchy hierarchy = mSdvMainImage.getHierarchy();
        hierarchy.setFailureImage(failureMainImage);
        mSdvMainImage.setHierarchy(hierarchy);
    }

    public void setMainImageScaleType(ScalingUtils.ScaleType scaleType) {
        // Fresco draws with the hierarchy's scale type; the ImageView scale type is mirrored only
        // for the seven types listed, and any other Fresco type changes only the hierarchy.
        mSdvMainImage.getHierarchy().setActualImageScaleType(scaleType);
        if (scaleType == ScalingUtils.ScaleType.CENTER) {
            mSdvMainImage.setScaleType(ImageView.ScaleType.CENTER);
        } else if (scaleType == ScalingUtils.ScaleType.FIT_CENTER) {
            mSdvMainImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (scaleType == ScalingUtils.ScaleType.CENTER_CROP) {
            mSdvMainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (scaleType == ScalingUtils.ScaleType.CENTER_INSIDE) {
            mSdvMainImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else if (scaleType == ScalingUtils.ScaleType.FIT_XY) {
            mSdvMainImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } else if (scaleType == ScalingUtils.ScaleType.FIT_START) {
            mSdvMainImage.setScaleType(ImageView.ScaleType.FIT_START);
        } else if (scaleType == ScalingUtils.ScaleType.FIT_END) {
            mSdvMainImage.setScaleType(ImageView.ScaleType.FIT_END);
        }
    }

    public void setStatusVisible(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden status icon takes no space in the frame.
        mSdvStatusIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
