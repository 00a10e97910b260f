/*
 * Screen where the user types a code instead of scanning it. onCreate binds the views in initView
 * before initData runs, since initData uses those views. initData fills the title, description,
 * hint and button text from intent extras and raises the soft keyboard. On Next, a non-empty
 * trimmed code is handed to the scanResultListener held by KeyboardInputManager, with its
 * lanuchContext as the activity. Both Next and back clear those two shared fields, so this screen
 * uses a stored listener once at most.
 */
package com.calverex.smart.plugin.tuniscancodemanager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calverex.smart.plugin.tuniscancodemanager.R;
import com.calverex.smart.plugin.tuniscancodemanager.manager.KeyboardInputManager;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.stencil.base.activity.BaseActivity;

public class KeyboardInputActivity extends BaseActivity {

    private EditText etInput;
    private TextView tvInputTitle;
    private TextView tvInputDes;
    private ThingCommonButton btnNext;

    private void initData() {
        openSoftKeyboard();
        String inputTitle = getIntent().getStringExtra(KeyboardInputManager.TITLE);
        String inputDes = getIntent().getStringExtra(KeyboardInputManager.DESC);
        String actionText = getIntent().getStringExtra(KeyboardInputManager.ACTION_TEXT);
        String placeHolder = getIntent().getStringExtra(KeyboardInputManager.PLACEHOLDER);
        // Each extra replaces the layout's text only when it is non-empty. A missing or empty
        // extra keeps the default.
        if (!TextUtils.isEmpty(inputTitle)) {
            tvInputTitle.setText(inputTitle);
        }
        if (!TextUtils.isEmpty(inputDes)) {
            tvInputDes.setText(inputDes);
        }
        if (!TextUtils.isEmpty(placeHolder)) {
            etInput.setHint(placeHolder);
        }
        if (!TextUtils.isEmpty(actionText)) {
            btnNext.setText(actionText);
        }
    }

    private void initView() {
        etInput = findViewById(R.id.et_input);
        tvInputTitle = findViewById(R.id.tvInputTitle);
        tvInputDes = findViewById(R.id.tvInputDes);
        btnNext = findViewById(R.id.btn_next);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is enabled only while the field has text. Whitespace-only text enables it,
                // but the click then trims it to empty and does nothing.
                btnNext.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the back arrow also clears the shared listener
                // and context.
                onBackPressed();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etInput.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    // The instanceof check also covers null. If either condition fails the code is
                    // not reported, but the screen still finishes.
                    if (KeyboardInputManager.getInstance().scanResultListener != null
                            && KeyboardInputManager.getInstance().lanuchContext != null
                            && KeyboardInputManager.getInstance().lanuchContext instanceof Activity) {
                        KeyboardInputManager.getInstance().scanResultListener.dealDecodeMsg(
                                (Activity)KeyboardInputManager.getInstance().lanuchContext, code);
                        // Cleared after reporting, so a later tap or another screen cannot deliver
                        // a second result or keep the launching context alive.
                        KeyboardInputManager.getInstance().scanResultListener = null;
                        KeyboardInputManager.getInstance().lanuchContext = null;
                    }
                    finish();
                }
            }
        });
    }

    private void openSoftKeyboard() {
        etInput.requestFocus();
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks for the keyboard to be shown when this window gains
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public String getPageName() {
        return "KeyboardInputActivity";
    }

    @Override
    public void onBackPressed() {
        // Leaving without a code clears the stored listener and context, so nothing is reported.
        KeyboardInputManager.getInstance().scanResultListener = null;
        KeyboardInputManager.getInstance().lanuchContext = null;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttt_scan_manager_input_code_activity);
        initView();
        initData();
    }
}
