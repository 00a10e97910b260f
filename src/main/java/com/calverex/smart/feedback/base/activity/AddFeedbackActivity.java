/*
 * Screen where the user types a feedback message and a contact number and sends them. onCreate
 * sets up the toolbar and views, then creates the presenter with this activity as its view, so the
 * presenter can read both fields through getFeedbackContact and getFeedbackMessage. Tapping send
 * hands off to the presenter's sendFeedbackMessage. While typing, a counter shows the message
 * length against the presenter's limit and turns red once the limit is passed. Tapping the content
 * area hides the keyboard.
 */
package com.calverex.smart.feedback.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.feedback.R;
import com.calverex.smart.feedback.base.model.IAddFeedbackView;
import com.calverex.smart.feedback.base.presenter.AddFeedbackPresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

public class AddFeedbackActivity extends BaseActivity
        implements IAddFeedbackView, View.OnClickListener {

    private static final String TAG = "FeedbackActivity";
    private AddFeedbackPresenter mAddFeedbackPresenter;

    private LinearLayout mLinearLayout;
    private TextView mTvInputTip;
    public EditText mMessageET;
    public EditText mPhoneNumEt;

    /**
     * A null token means there is no window to close the keyboard from, so the call is skipped.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager manager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initMenu() {
        setTitle(getString(R.string.feedback_edit_title));
        setDisplayHomeAsUpEnabled();
        getToolBar().setNavigationContentDescription(R.string.auto_test_enterfeedback_back);
    }

    private void initPresenter() {
        mAddFeedbackPresenter = new AddFeedbackPresenter(this, this);
    }

    private void initView() {
        mTvInputTip = findViewById(R.id.tv_input_tip);
        mMessageET = findViewById(R.id.message);
        mLinearLayout = findViewById(R.id.ll_content);
        mMessageET.clearFocus();
        mPhoneNumEt = findViewById(R.id.et_phone);
        findViewById(R.id.tv_send).setOnClickListener(this);
        // The watcher reads the presenter on every change rather than holding it, so it depends on
        // initPresenter having run; onCreate calls that straight after initView.
        TextWatcher changeListener = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                int limit = mAddFeedbackPresenter.getInputLimit();
                // A null or empty Editable gives 0, so the tip reads "0/limit".
                int length = s == null || s.length() == 0 ? 0 : s.length();
                // Only a length strictly above the limit turns red: with a limit of 200, 200
                // characters shows plain "200/200", while 205 shows "205/200" in red through
                // Html.fromHtml.
                if(length > limit) {
                    String text = "<font color=\"#ff0000\">"
                            + String.format("%s/%s",String.valueOf(length),String.valueOf(limit))
                            + "</font>";
                    mTvInputTip.setText(Html.fromHtml(text));
                } else {
                    mTvInputTip.setText(String.format("%s/%s",String.valueOf(length),String.valueOf(limit)));
                }
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // nothing to implement
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        };
        mMessageET.addTextChangedListener(changeListener);
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(mLinearLayout.getWindowToken());
            }
        });
    }

    @Override
    public String getFeedbackContact() {
        return mPhoneNumEt.getEditableText().toString();
    }

    @Override
    public String getFeedbackMessage() {
        return mMessageET.getEditableText().toString();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onBackPressed() {
        // Back is routed through ActivityUtils instead of the default finish behaviour.
        ActivityUtils.back(this, 4);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the send button is registered with this listener, so every other id is ignored.
        if (i == R.id.tv_send) {
            L.d(TAG, "sendFeedback");
            mAddFeedbackPresenter.sendFeedbackMessage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_help_and_feedback);
        initToolbar();
        initMenu();
        initView();
        // The presenter is created last. The text watcher and send click both use it, and they
        // only run after onCreate returns.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate stopped before initPresenter assigned the
        // field.
        if (mAddFeedbackPresenter != null) {
            mAddFeedbackPresenter.onDestroy();
        }
    }

}
