package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A password field: what the user typed, hidden as it is typed.
 */
public class InputPassLayout extends LinearLayout {
    private final EditText mInput;

    public InputPassLayout(Context context) {
        this(context, null);
    }

    public InputPassLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInput = new EditText(context);
        mInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getInputText() {
        return mInput.getText().toString();
    }
}
