/*
 * Lays out a button from a layout holding a background container, a text view and a progress
 * spinner, and switches them among normal, loading and disabled looks through setState. Text, text
 * colour, both drawables and the starting state come from XML attributes; each drawable has a
 * library default when the helper gives none. Setters that change the colour or a drawable store
 * the value and then reapply the current state, so the fields hold the truth and the views follow
 * them. setEnabled and setLoading both replace the state outright, so calling one undoes the
 * other.
 */
package com.calverex.smart.uispecs.component.loadingButton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calverex.smart.theme.dynamic.resource.ThingThemeViewHelper;
import com.calverex.smart.uispecs.R;

public class LoadingButton extends LinearLayout {

    /**
     * Holds one of the STATE_ constants; any other value is stored, but setState then leaves the
     * views as they were.
     */
    private int state;

    /**
     * 正常状态
     */
    public static final int STATE_NORMAL = 0;

    /**
     * 正在加载
     */
    public static final int STATE_LOADING = 1;

    /**
     * 不可点击
     */
    public static final int STATE_DISABLE = 2;

    /**
     * 背景
     */
    private Drawable normalDrawable;

    /**
     * 加载时的动画
     */
    private Drawable loadingDrawable;

    private TextView tv;
    private ProgressBar progress;
    private LinearLayout ll;

    private String text;

    private int textColor;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before the lookups, and attributes must be read before init and
     * setState, because both use the fields that initAttrs fills.
     */
    public LoadingButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.uipsecs_loading_button, this, true);
        ll = findViewById(R.id.ll_btn);
        progress = findViewById(R.id.progress);
        tv = findViewById(R.id.text);

        initAttrs(context, attrs);
        init();
        setState(state);

    }

    private void init() {

        // An empty or missing text attribute keeps whatever text the layout gives the view.
        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
        }

        // A null drawable, which here only a setLoadingDrawable(null) call produces, leaves the
        // spinner's previous drawable in place.
        if (loadingDrawable != null) {
            progress.setIndeterminateDrawable(loadingDrawable);
        }
    }

    /**
     * 获取自定义属性
     */
    private void initAttrs(Context context, AttributeSet attrs) {

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton);

        // Only a resource reference is read, so a literal string in the text attribute gives 0 and
        // no text.
        int ress = ta.getResourceId(R.styleable.LoadingButton_text, 0);
        if (ress != 0) {
            text = context.getString(ress);
        }

        // The themed primary button text colour is passed to the theme helper alongside the
        // attribute.
        textColor = ThingThemeViewHelper.getColor(ta, R.styleable.LoadingButton_textColor, ContextCompat.getColor(context, R.color.themed_primary_btn_text_color));

        normalDrawable = ThingThemeViewHelper.getDrawable(ta, R.styleable.LoadingButton_normalDrawable);
        if (null == normalDrawable) {
            normalDrawable = ContextCompat.getDrawable(context, R.drawable.uispecs_selector_button);
        }
        loadingDrawable = ThingThemeViewHelper.getDrawable(ta, R.styleable.LoadingButton_loadingDrawable);
        if (null == loadingDrawable) {
            loadingDrawable = ContextCompat.getDrawable(context, R.drawable.uispecs_rotate_loading_white);
        }

        // Read as an integer with default 0, so a missing attribute gives STATE_NORMAL.
        state = ta.getInt(R.styleable.LoadingButton_state, 0);

        ta.recycle();

    }

    public ViewGroup.LayoutParams getButtonLayoutParams() {
        return ll.getLayoutParams();
    }

    public TextView getTextView() {
        return tv;
    }


    public void setButtonLayoutParams(ViewGroup.LayoutParams layoutParams) {
        ll.setLayoutParams(layoutParams);
    }

    @Deprecated
    public void setDisableDrawable(Drawable disableDrawable) {

    }

    public void setEllipsize(TextUtils.TruncateAt ellipsize) {
        tv.setEllipsize(ellipsize);
    }

    /**
     * Enabling always returns to STATE_NORMAL, so a button that was loading stops showing its
     * spinner when it is re-enabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setState(STATE_NORMAL);
        } else {
            setState(STATE_DISABLE);
        }
    }

    @Deprecated
    public void setTextDisableColor(int textDisableColor) {

    }

    /**
     * 设置是否加载中
     */
    public void setLoading(boolean loading) {
        if (loading) {
            setState(STATE_LOADING);
        } else {
            setState(STATE_NORMAL);
        }
    }

    /**
     * 设置正在加载的样式
     */
    public void setLoadingDrawable(Drawable loadingDrawable) {
        this.loadingDrawable = loadingDrawable;
        init();
        setState(state);
    }


    /**
     * 设置正常的样式
     */
    public void setNormalDrawable(Drawable normalDrawable) {
        this.normalDrawable = normalDrawable;
        init();
        setState(state);
    }

    /**
     * 设置状态
     */
    public void setState(int state) {
        this.state = state;
        if (state == STATE_NORMAL) {
            // Normal and loading differ only in spinner visibility and clickability; both reset
            // the opacity, background and text colour, which undoes the dimming of the disabled
            // state.
            setAlpha(1);
            progress.setVisibility(View.GONE);
            setClickable(true);
            ll.setBackground(normalDrawable);
            tv.setTextColor(textColor);
        } else if (state == STATE_LOADING) {
            setAlpha(1);
            progress.setVisibility(View.VISIBLE);
            setClickable(false);
            ll.setBackground(normalDrawable);
            tv.setTextColor(textColor);
        } else if (state == STATE_DISABLE) {
            // Disabled only dims the whole view to 20% opacity and blocks clicks, keeping the
            // background and text colour of the previous state.
            setAlpha(0.2f);
            progress.setVisibility(View.GONE);
            setClickable(false);
        }
    }

    /**
     * Unlike init, this applies an empty string too, clearing the label.
     */
    public void setText(String text) {
        this.text = text;
        tv.setText(text);
    }

    /**
     * Reapplying the state pushes the colour to the text view, except in STATE_DISABLE, where the
     * new colour is only stored until the next normal or loading state.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        setState(state);
    }

    public void setTextSize(float textSize) {
        tv.setTextSize(textSize);
    }


}
