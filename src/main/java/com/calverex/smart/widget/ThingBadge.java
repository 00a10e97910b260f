package com.calverex.smart.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.calverex.smart.theme.ThingTheme;

/**
 * A red badge: a dot when it has no text, else a pill with the text (a count). With full display
 * off, a count over 99 shows as "99+".
 */
public class ThingBadge extends AppCompatTextView {

    private boolean fullDisplay;

    public ThingBadge(Context context) {
        this(context, null);
    }

    public ThingBadge(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThingBadge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTextColor(ThingTheme.INSTANCE.M2().getN1());
        GradientDrawable background = new GradientDrawable();
        background.setColor(ThingTheme.INSTANCE.getM2());
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics()));
        setBackground(background);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setMinWidth(padding * 2);
        setMinHeight(padding * 2);
    }

    public void setFullDisplay(boolean fullDisplay) {
        this.fullDisplay = fullDisplay;
    }

    public boolean isFullDisplay() {
        return fullDisplay;
    }

    public void setThingBadgeVisibility(int visibility) {
        setVisibility(visibility);
    }

    /** Moves the badge from its laid-out place by the given pixels. */
    public void setBadgeOffset(int offsetX, int offsetY) {
        setTranslationX(offsetX);
        setTranslationY(offsetY);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        CharSequence shown = text;
        if (!fullDisplay && text != null) {
            try {
                if (Integer.parseInt(text.toString().trim()) > 99) {
                    shown = "99+";
                }
            } catch (NumberFormatException ignored) {
                // not a count: shown as it is
            }
        }
        super.setText(shown, type);
    }
}
