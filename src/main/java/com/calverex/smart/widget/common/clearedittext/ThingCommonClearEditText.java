package com.calverex.smart.widget.common.clearedittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.smart.uispecs.component.util.DrawableUtils;

/**
 * A one-line text field with a clear button that shows while it holds text.
 */
public class ThingCommonClearEditText extends FrameLayout {

    private final AppCompatEditText editText;
    private final ImageView clearButton;

    public ThingCommonClearEditText(Context context) {
        this(context, null);
    }

    public ThingCommonClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThingCommonClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        editText = new AppCompatEditText(context);
        editText.setSingleLine(true);
        editText.setBackground(null);
        editText.setTextColor(ThingTheme.INSTANCE.B6().getN1());
        editText.setHintTextColor(ThingTheme.INSTANCE.B6().getN4());
        editText.setPadding(0, 0, size + size / 2, 0);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));

        clearButton = new ImageView(context);
        clearButton.setImageDrawable(DrawableUtils.tintDrawable(
                ContextCompat.getDrawable(context, ToolbarIcon.CLOSE.getResId()), ThingTheme.INSTANCE.B6().getN4()));
        clearButton.setVisibility(GONE);
        clearButton.setOnClickListener(v -> editText.setText(""));
        addView(clearButton, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(s.length() > 0 && editText.isEnabled() ? VISIBLE : GONE);
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public String getEditTextContent() {
        Editable text = editText.getText();
        return text == null ? "" : text.toString();
    }

    public void setEditTextStr(String text) {
        editText.setText(text);
        if (!TextUtils.isEmpty(text)) {
            editText.setSelection(text.length());
        }
    }

    public void setEditHint(String hint) {
        editText.setHint(hint);
    }

    public void addEditTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setEditTextFocusChangeListener(View.OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    /**
     * Whether the text can be edited (and cleared).
     */
    public void setEnable(boolean enable) {
        editText.setEnabled(enable);
        clearButton.setVisibility(enable && getEditTextContent().length() > 0 ? VISIBLE : GONE);
    }
}
