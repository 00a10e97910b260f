package com.calverex.smart.widget.common.toolbar;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.smart.uispecs.component.util.DrawableUtils;
import com.calverex.smart.widget.common.toolbar.bean.TextType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;

/**
 * The UI kit's toolbar view: a centred title, actions (icons or texts) on the left and the right,
 * and a line below, in the theme's toolbar colours (B2 and its text levels). The setters return
 * the toolbar so calls can be chained.
 */
public class ThingCommonToolbar extends FrameLayout {

    private final LinearLayout leftActions;
    private final LinearLayout rightActions;
    private final TextView titleView;
    private final View bottomLine;

    public ThingCommonToolbar(Context context) {
        this(context, null);
    }

    public ThingCommonToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThingCommonToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(ThingTheme.INSTANCE.getB2());
        int height = dp(56);
        setMinimumHeight(height);

        titleView = new TextView(context);
        titleView.setTextColor(ThingTheme.INSTANCE.B2().getN1());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setMaxLines(1);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER));

        leftActions = actions(context);
        addView(leftActions, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.CENTER_VERTICAL));
        rightActions = actions(context);
        addView(rightActions, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(ThingTheme.INSTANCE.B2().getN7());
        addView(bottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)), Gravity.BOTTOM));
    }

    public ThingCommonToolbar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public ThingCommonToolbar setTitle(int titleRes) {
        titleView.setText(titleRes);
        return this;
    }

    /** The bar itself: this toolbar has no inner one. */
    public View getToolbar() {
        return this;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * The back arrow on the left.
     */
    public ThingCommonToolbar addBackAction(View.OnClickListener listener) {
        return addLeftAction(new ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.BACK.getResId(), listener));
    }

    public ThingCommonToolbar addLeftAction(ToolbarBean bean) {
        leftActions.addView(actionView(bean));
        return this;
    }

    public ThingCommonToolbar addRightAction(ToolbarBean bean) {
        rightActions.addView(actionView(bean));
        return this;
    }

    public ThingCommonToolbar removeAllRightActions() {
        rightActions.removeAllViews();
        return this;
    }

    /**
     * The right action at the given position, or null when there is none.
     */
    public View getRightAction(int index) {
        return rightActions.getChildAt(index);
    }

    public ThingCommonToolbar setToolbarBackgroundColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    public ThingCommonToolbar hideTitleBarLine() {
        bottomLine.setVisibility(GONE);
        return this;
    }

    private LinearLayout actions(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(dp(8), 0, dp(8), 0);
        return layout;
    }

    private View actionView(ToolbarBean bean) {
        View view;
        if (bean.getType() == ToolbarActionType.Icon) {
            ImageView icon = new ImageView(getContext());
            Drawable drawable = ContextCompat.getDrawable(getContext(), bean.getResId());
            icon.setImageDrawable(DrawableUtils.tintDrawable(drawable, ThingTheme.INSTANCE.B2().getN1()));
            icon.setPadding(dp(4), dp(4), dp(4), dp(4));
            icon.setLayoutParams(new LinearLayout.LayoutParams(dp(32), dp(32)));
            view = icon;
        } else {
            TextView text = new TextView(getContext());
            if (bean.getText() != null) {
                text.setText(bean.getText());
            } else {
                text.setText(bean.getResId());
            }
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            text.setTextColor(ThingTheme.INSTANCE.B2().getN1());
            if (bean.getTextType() == TextType.Bold) {
                text.setTypeface(Typeface.DEFAULT_BOLD);
            }
            text.setPadding(dp(8), 0, dp(8), 0);
            view = text;
        }
        view.setOnClickListener(bean.getListener());
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
