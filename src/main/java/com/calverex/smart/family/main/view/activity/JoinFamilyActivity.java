/*
 * Lets the user type an invitation code and join a family with it. Each text change checks the
 * code with InviteCodeFormatHelper.formatCorrect and enables the confirm button only when the
 * format is correct. A click, passed through ViewUtil.preventRepeatedClick, formats the code and
 * hands it to JoinFamilyViewMode, whose add-family result is observed here. On success the
 * activity returns RESULT_UPDATE so that FamilyManageActivity reloads its list; a failure with a
 * message shows a dialog and records the error reason.
 */
package com.calverex.smart.family.main.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.calverex.smart.family.base.utils.ThemeAdaptUtils;
import com.calverex.smart.family.bean.JoinFamilyResultBean;
import com.calverex.smart.family.main.model.JoinFamilyViewMode;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.share.InviteCodeFormatHelper;
import com.calverex.smart.family.utils.StatUtil;
import com.calverex.smart.family.utils.ViewModeFactoryUtil;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.HashMap;

@ThingPageRoute(path = "join_family")
public class JoinFamilyActivity extends BaseActivity implements TextWatcher {
    private static final String TAG="JoinFamilyActivity";
    private EditText mEdt_Invite_Code;
    private Button mBtn_Confirm;
    /**
     * Created in initView during onCreate, in the same pass that registers the click listener, so
     * it exists before any click can be handled.
     */
    JoinFamilyViewMode mViewMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_family);

        initToolbar();
        initView();
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(R.color.thing_theme_color_b1));
    }

    private void initView() {
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_join_new_family);
        hideTitleBarLine();
        mEdt_Invite_Code = findViewById(R.id.edt_invite_code);

        mBtn_Confirm = findViewById(R.id.iv_invite_confirm);
        // The background comes from ThemeAdaptUtils.createJoinButtonSelector rather than from the
        // layout.
        mBtn_Confirm.setBackground(ThemeAdaptUtils.createJoinButtonSelector(this));

        mEdt_Invite_Code.addTextChangedListener(this);
        ViewUtil.preventRepeatedClick(mBtn_Confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinFamily();
            }
        });
        mViewMode = ViewModeFactoryUtil.obtainViewModel(this, JoinFamilyViewMode.class);
        // With this activity as lifecycle owner, results are delivered only while the activity is
        // active, and the observer is removed when the activity is destroyed.
        mViewMode.getAddFamilyObserver().observe(this, new Observer<JoinFamilyResultBean>() {
            @Override
            public void onChanged(@Nullable JoinFamilyResultBean joinFamilyResultBean) {
                onJoinFamilyComplete(joinFamilyResultBean);
            }
        });
    }

    private void joinFamily() {
        // The raw text is normalised by getFormattedInvitationCode before it is sent.
        mViewMode.onJoinFamilyByCode(this, InviteCodeFormatHelper.getFormattedInvitationCode(mEdt_Invite_Code.getText().toString()));
    }

    private void onJoinFamilyComplete(JoinFamilyResultBean result) {
        if (result.isSuccess()) {
            // RESULT_UPDATE makes FamilyManageActivity reload its families once this screen
            // closes.
            setResult(FamilyManageActivity.RESULT_UPDATE);
            ActivityUtils.back(JoinFamilyActivity.this);
            StatUtil.setStatEvent("thing_4lh9xqtbggw0wlucuae7drpj4ceynq38");
        } else if (!TextUtils.isEmpty(result.getErrorMsg())) {
            FamilyDialogUtils.showConfirmAndCancelDialog(this,
                    result.getErrorMsg(),
                    null,
                    getResources().getString(R.string.got_it),
                    null,
                    false,
                    new BooleanConfirmAndCancelListener() {

                        @Override
                        public boolean onCancel(Object cancel) {
                            return false;
                        }

                        @Override
                        public boolean onConfirm(Object confirm) {
                            return true;
                        }
                    });
            // A failure records the same event id as a success, with the error message added under
            // errorReason.
            final HashMap<String, String> map = new HashMap<>();
            map.put("errorReason", result.getErrorMsg());
            StatUtil.setStatEvent("thing_4lh9xqtbggw0wlucuae7drpj4ceynq38",map);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check runs on every change, so typed, pasted or deleted text updates the button at
        // once.
        updateConfirmButton(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void updateConfirmButton(CharSequence s) {
        // A null sequence disables the button.
        if (s == null) {
            mBtn_Confirm.setEnabled(false);
        } else {
            mBtn_Confirm.setEnabled(InviteCodeFormatHelper.formatCorrect(s.toString()));
        }
    }

    @Override
    public void initSystemBarColor() {
        int main_b1 = ContextCompat.getColor(this, R.color.thing_theme_color_b1);
        CommonUtil.initSystemBarColor(this, main_b1, true, !ThingTheme.INSTANCE.isDarkColor(main_b1));
    }

    @Override
    public String getPageName() {
        return TAG;
    }
}
