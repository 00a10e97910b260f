package com.calverex.smart.widget.common.toolbar.bean;

import android.view.View;

/**
 * One action of ThingCommonToolbar: an icon (drawable res) or a text (string res) and what a tap
 * on it does.
 */
public class ToolbarBean {
    private final ToolbarActionType type;
    private final int resId;
    private final TextType textType;
    private final View.OnClickListener listener;
    private CharSequence text;

    public ToolbarBean(ToolbarActionType type, int resId, View.OnClickListener listener) {
        this(type, resId, TextType.Normal, listener);
    }

    public ToolbarBean(ToolbarActionType type, int resId, TextType textType, View.OnClickListener listener) {
        this.type = type;
        this.resId = resId;
        this.textType = textType;
        this.listener = listener;
    }

    public ToolbarBean(ToolbarActionType type, CharSequence text, View.OnClickListener listener) {
        this(type, text, TextType.Normal, listener);
    }

    /**
     * A text action whose text is given as is (not a string res).
     */
    public ToolbarBean(ToolbarActionType type, CharSequence text, TextType textType, View.OnClickListener listener) {
        this(type, 0, textType, listener);
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    public ToolbarActionType getType() {
        return type;
    }

    public int getResId() {
        return resId;
    }

    public TextType getTextType() {
        return textType;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
