/*
 * Extends SwitchCompat. It reads a text key and themed text and track colors from XML attributes,
 * and shows the key's string in each language that SettingsSelector.bindLanguage delivers while
 * the view is attached. init installs one forwarding OnCheckedChangeListener on the superclass.
 * That forwarder calls a single stored listener, and both public setters overwrite that slot, so
 * only the last listener set is called. setChecked(checked, isInUserAction) sets the user-action
 * flag for one setChecked call, and the forwarder passes that flag on. The language binding is
 * created on attach and released on detach.
 */
package com.dordavel.channel.plugin.android.view.toggle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.google.errorprone.annotations.DoNotCall;
import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.open.option.Language;
import com.dordavel.channel.plugin.android.selector.SettingsSelector;
import com.dordavel.channel.plugin.android.util.Initializer;
import com.dordavel.channel.plugin.android.util.ResUtils;

import io.channel.plugin.android.model.color.ColorSpec;
import io.channel.plugin.android.view.base.ChannelThemedView;

public final class ChToggleView extends SwitchCompat implements ChannelThemedView {
    /**
     * Resource key for the label, read from ch_toggle_textKey; when null the text is cleared.
     */
    private @Nullable String textKey;
    /**
     * Language subscription, non-null only between attach and detach, and never set in edit mode.
     */
    private @Nullable Binder binder;

    /**
     * True except during setChecked(checked, false), so listeners see false only for changes made
     * through that overload.
     */
    private boolean isInUserAction = true;
    private @Nullable OnCheckedValueChangedListener listener;

    /**
     * Each constructor runs init after the superclass constructor; without attrs, only the
     * forwarding listener is installed.
     */
    public ChToggleView(Context context) {
        super(context);
        init(null);
    }

    public ChToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ChToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Turns the ColorSpec into a color int through getThemedColor and calls the superclass
     * directly, bypassing the deprecated override.
     */
    public void setBackgroundColor(ColorSpec colorSpec) {
        super.setBackgroundColor(getThemedColor(this, colorSpec));
    }

    public void setTextColor(ColorSpec colorSpec) {
        super.setTextColor(getThemedColor(this, colorSpec));
    }

    @Override
    @Deprecated
    @DoNotCall
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    @Deprecated
    @DoNotCall
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    @Initializer
    private void init(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            // The TypedArray is recycled in finally so it is released even if reading the key
            // throws.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ChToggleView);
            try {
                textKey = a.getString(R.styleable.ChToggleView_ch_toggle_textKey);
            } finally {
                a.recycle();
            }

            // A null result from getThemedStateColorList leaves the superclass's text color
            // unchanged; the ColorStateList overload is used, not the int one.
            ColorStateList textColorList = getThemedStateColorList(this, attrs, android.R.attr.textColor);
            if (textColorList != null) {
                setTextColor(textColorList);
            }

            ColorStateList trackTintList = getThemedStateColorList(this, attrs, androidx.appcompat.R.attr.trackTint);
            if (trackTintList != null) {
                setTrackTintList(trackTintList);
            }

            if (isInEditMode()) {
                setTextOn("");
                setTextOff("");
            }
        }

        // Registered on super because this class's own setOnCheckedChangeListener only fills the
        // listener slot; the slot is read at each change, so later setter calls take effect
        // without reinstalling.
        super.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            OnCheckedValueChangedListener listener = this.listener;
            if (listener != null) {
                listener.onCheckValueChanged(this, isChecked, isInUserAction);
            }
        });
    }

    /**
     * Resolves textKey in the given language through ResUtils.getString; a null key sets the text
     * to null.
     */
    private void setTextKey(Language language, @Nullable String textKey) {
        if (textKey != null) {
            setText(ResUtils.getString(getContext(), language, textKey));
        } else {
            setText(null);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Skipped in the layout editor, so binder stays null there and detach has nothing to
        // release.
        if (!isInEditMode()) {
            binder = SettingsSelector.bindLanguage(
                    language -> setTextKey(language, textKey)
            );
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unbinds and clears the field, so a repeated detach does nothing and the next attach
        // creates a fresh binding.
        Binder binder = this.binder;
        if (binder != null) {
            binder.unbind();
            this.binder = null;
        }
    }

    /**
     * Example: setChecked(true, false) on an unchecked toggle delivers (this, true, false), then
     * the flag returns to true; if the state does not change, CompoundButton fires no callback.
     */
    public void setChecked(boolean checked, boolean isInUserAction) {
        this.isInUserAction = isInUserAction;
        setChecked(checked);
        this.isInUserAction = true;
    }

    @Override
    public void setOnCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener listener) {
        if (listener == null) {
            this.listener = null;
        } else {
            this.listener = (toggleView, isChecked, isInUserAction) -> {
                listener.onCheckedChanged(toggleView, isChecked);
            };
        }
    }

    public void setOnCheckedValueChangedListener(@Nullable OnCheckedValueChangedListener listener) {
        this.listener = listener;
    }

    // Callbacks

    public interface OnCheckedValueChangedListener {
        /**
         * isInUserAction is false only when the change came from setChecked(checked, false).
         */
        void onCheckValueChanged(ChToggleView toggleView, boolean isChecked, boolean isInUserAction);
    }

}
