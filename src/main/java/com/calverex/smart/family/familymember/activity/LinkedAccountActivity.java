/*
 * Runs a screen for linking an account to a family member. The user types an account, picks a
 * country and a role, then taps the add action. onCreate builds the presenter, reads the launch
 * extras in initDate and wires the listeners in setupViews. The presenter reports back through the
 * view callbacks: country, success, failure, editor info and family name. The fields memberRole,
 * customRole, editorRole and isLinked are shared by the text watcher, the rights panel, the role
 * dialog and the link request. On success the activity returns RESULT_LINK_ACCOUNT with the
 * account and role data and goes back.
 */
package com.calverex.smart.family.familymember.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.base.utils.FamilyRightUtils;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.familymember.presenter.LinkAccountPresenter;
import com.calverex.smart.family.familymember.view.ILinkAccountView;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.UmengHelper;

import java.util.List;

/**
 * 添加关联账户
 */
@SuppressLint("ThingCheckDestroy")
public class LinkedAccountActivity extends BaseRightSettingActivity
        implements ILinkAccountView {
    private TextView tvCountry;
    private EditText et;
    private long homeId;
    private LinearLayout llRights;
    private String familyName;
    /**
     * True while the account field is non-empty; it gates the rights panel's click handler and its
     * alpha.
     */
    private boolean isLinked;
    private LinkAccountPresenter mLinkAccountPresenter;

    private TextView tvRight;
    private TextView mActionView;

    // 待编辑人员身份 -999表示还未获取到
    private int editorRole = -999;
    // 新添加的成员身份 -999表示还未获取到
    private int memberRole = -999;
    /**
     * Read from the "rn" extra; when true, a successful link also routes a "panelAction" bundle
     * before returning.
     */
    private boolean fromRn;
    /**
     * Used only in the "panelAction" bundle sent on success.
     */
    private long memberId;

    /**
     * Optional role from the custom-role JSON extra or from the role dialog; its roleId goes with
     * each link request, and null means no custom role.
     */
    private CustomRole customRole;
    /**
     * Parsed from the home-role-list JSON extra and handed to the rights dialog; it stays null
     * when that extra is missing or empty.
     */
    private List<CustomRole> homeRoleList;

    /**
     * Result code (4) the caller receives after a successful link.
     */
    public static final int RESULT_LINK_ACCOUNT = 0x0004;
    public static final String KEY_HOME_ID = "homeId";
    public static final String KEY_FAMILY_NAME = "familyName";
    public static final String KEY_MEMBER_ID = "memberId";
    public static final String KEY_ROLE = "role";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_MEMBER_ROLE = "memberRole";
    public static final String KEY_CUSTOM_ROLE_JSON = "customRoleJson";
    public static final String KEY_HOME_ROLE_LIST_JSON = "homeRoleListJson";
    private static final String TAG = "LinkedAccountActivity";

    public LinkedAccountActivity() {
        super(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_link_account);
        // The presenter must exist before initMenu and initDate, because the save listener and the
        // member query both use it.
        mLinkAccountPresenter = new LinkAccountPresenter(this, this);
        initToolbar();
        hideTitleBarLine();
        initMenu();
        initView();
        // initDate runs before setupViews so that the first role label is built from the
        // memberRole and customRole read from the intent.
        initDate();
        setupViews();
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_relation_account);
        // The save action sends the typed account, the current memberRole and the custom role id
        // (null without customRole) to the presenter.
        mActionView = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = et.getText().toString();
                mLinkAccountPresenter.onLinkAccount(account, memberRole, getCustomRoleId());
            }
        });
        mActionView.setText(getString(R.string.add));
        mActionView.setAllCaps(false);
        mActionView.setContentDescription(getString(R.string.auto_test_relevance_confirm));
        // The action starts disabled; the text watcher enables it once the account field has text.
        actionViewDisable();
    }

    private void actionViewDisable() {
        mActionView.setEnabled(false);
        mActionView.setTextColor(
                ContextCompat.getColor(
                        this,
                        R.color.family_themed_btn_disable_color));
    }

    private void initView() {
        tvCountry = findViewById(R.id.tv_country);
        et = findViewById(R.id.et);
        llRights = findViewById(R.id.ll_rights);
        tvRight = findViewById(R.id.tv_rights);
    }

    @SuppressLint("JavaChineseString")
    private void setupViews() {
        // The presenter fills the country label through setCountry.
        mLinkAccountPresenter.initCountryInfo();

        tvCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.event(LinkedAccountActivity.this, "login_country");
                // Request code 1; the chosen country comes back through onActivityResult, which
                // forwards it to the presenter.
                UrlRouter.execute(UrlRouter.makeBuilder(LinkedAccountActivity.this, "country_list").setRequestCode(1));
            }
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String account = et.getText().toString();
                if (!TextUtils.isEmpty(account)) {
                    if (!isLinked) {
                        isLinked = true;
                        if (llRights != null) {
                            llRights.setAlpha(1);
                        }
                    }
                } else {
                    if (isLinked) {
                        isLinked = false;
                        if (llRights != null) {
                            llRights.setAlpha(0.4f);
                        }
                        // 非普通成员 则更新数据
                        if (memberRole != 0) {
                            // Drops a non-zero role back to 0 and refreshes the label; customRole
                            // is left as it is.
                            memberRole = 0;
                            updateAccordingRole();
                        }
                    }
                }
                //可点击
                if (TextUtils.isEmpty(account)) {
                    actionViewDisable();
                } else {
                    mActionView.setEnabled(true);
                    mActionView.setTextColor(ContextCompat.getColor(
                            LinkedAccountActivity.this,
                            R.color.family_themed_primary_color));
                }
            }
        });

        // The first label uses memberRole from the intent, which is -999 when that extra was not
        // passed.
        updateAccordingRole();
        updateAvailableRoom(0);
        updateAvailableScene(0);
        // The panel stays dimmed until an account is typed.
        llRights.setAlpha(0.4f);

        llRights.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rights dialog opens only when an account is typed, homeId is non-zero and
                // editorRole is known, either from the extra or from onGetEditorInfo.
                if (isLinked && homeId != 0 && editorRole != -999) {
                    mLinkAccountPresenter.showRightSettingDialog(LinkedAccountActivity.this,
                            editorRole,
                            memberRole,
                            getCustomRoleId(),
                            homeRoleList);
                }
            }
        });
    }

    /**
     * Boxed Long, so that null can stand for "no custom role" in the link request and the dialog.
     */
    private Long getCustomRoleId(){
        if (customRole != null){
            return customRole.getRoleId();
        }
        return null;
    }

    private void initDate() {
        // A missing home id leaves 0, which keeps the rights dialog from opening.
        homeId = getIntent().getLongExtra(KEY_HOME_ID, 0);
        familyName = getIntent().getStringExtra(KEY_FAMILY_NAME);
        // Null is normalized to "", so contactWhenFail's emptiness check covers both cases.
        familyName = familyName == null ? "" : familyName;
        memberId = getIntent().getLongExtra(KEY_MEMBER_ID, 0L);
        editorRole = getIntent().getIntExtra(KEY_ROLE, -999);
        // 如果没有传role，获取成员信息
        if (editorRole == -999) {
            // The query is asynchronous; editorRole stays -999, and the rights panel stays
            // blocked, until onGetEditorInfo delivers the role.
            mLinkAccountPresenter.queryMemberInfo();
        }
        // Stays -999 when the caller passes no member role.
        memberRole = getIntent().getIntExtra(KEY_MEMBER_ROLE, -999);
        fromRn = getIntent().getBooleanExtra("rn", false);

        String customRoleJson = getIntent().getStringExtra(KEY_CUSTOM_ROLE_JSON);
        if (!TextUtils.isEmpty(customRoleJson)){
            // Parsed only for a non-empty string; otherwise customRole stays null.
            customRole = JSON.parseObject(customRoleJson, CustomRole.class);
        }
        String homeRoleListJson = getIntent().getStringExtra(KEY_HOME_ROLE_LIST_JSON);
        if (!TextUtils.isEmpty(homeRoleListJson)){
            homeRoleList = JSON.parseArray(homeRoleListJson, CustomRole.class);
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void setCountry(String region, String countryCode, boolean isChina) {
        // Joins region and dial code with "+", e.g. "Canada" and "1" give "Canada+1"; isChina is
        // not used here.
        tvCountry.setText(region + "+" + countryCode);
    }

    @Override
    public void linkAccountSuc(String account) {
        Intent intent = new Intent();
        intent.putExtra(KEY_ACCOUNT, account);
        // isAdmin is true only for a role of 1 or more: role 0 or the unset -999 gives false.
        intent.putExtra("isAdmin", memberRole >= 1);
        intent.putExtra(KEY_MEMBER_ROLE, memberRole);
        // Room and scene counts fall back to 0 when the selection collections are null.
        intent.putExtra("roomCount", selectedRooms != null ? selectedRooms.size() : 0);
        intent.putExtra("sceneCount", selectedRuleIds != null ? selectedRuleIds.size() : 0);
        intent.putExtra(KEY_CUSTOM_ROLE_JSON, JSON.toJSONString(customRole));
        if (fromRn) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "linkMember");
            bundle.putLong(KEY_MEMBER_ID, memberId);
            bundle.putString(KEY_ACCOUNT, account);
            bundle.putBoolean("isAdmin", memberRole >= 1);
            // Routes the link details as a "panelAction" bundle before the result is set and the
            // screen closes.
            UrlRouter.execute(UrlRouter.makeBuilder(this, "panelAction", bundle));
        }
        // The result is set before going back, so the caller receives RESULT_LINK_ACCOUNT with
        // these extras.
        setResult(RESULT_LINK_ACCOUNT, intent);
        ActivityUtils.back(this);
    }

    @Override
    public void loadStart() {
        ProgressUtil.showLoading(this, "");
    }

    @Override
    public void loadFinish() {
        ProgressUtil.hideLoading();
    }

    @Override
    public void onRoleSelected(ThingCommonDialog dialog, int role,@Nullable CustomRole customRole) {
        // Stores the chosen role and custom role (which may be null), refreshes the label and
        // closes the dialog.
        memberRole = role;
        this.customRole = customRole;
        updateAccordingRole();
        dialog.dismiss();
    }


    private void updateAccordingRole() {
        // The label resource comes from both the numeric role and the custom role, so both must be
        // updated before this is called.
        int nameRes = FamilyRightUtils.getMemberTypeNameRes(this, memberRole, customRole);
        tvRight.setText(nameRes);
    }

    @Override
    public IFooterManager getFooterManager(Context context, String eventId, String accessToken) {
        return null;
    }

    @Override
    public void updateAvailableScene( int sceneCount) {

    }

    @Override
    public void updateAvailableRoom( int roomCount) {
    }

    @Override
    public void linkAccountFail(String errMsg, String errorCode) {
        // Two error codes get their own dialogs; any other code falls through to the generic
        // network error tip.
        if (TextUtils.equals(errorCode, "CAN_NOT_ADD_NOT_SMART_HOME_VERSION_USER")) {
            FamilyDialogUtils.showConfirmDialog(this, null, errMsg, getString(R.string.thing_alert_confirm), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {

                }

                @Override
                public void onCancelClick() {

                }
            });
        } else if (TextUtils.equals(errorCode, "USER_DIFFIENT_COUNTRY_URL")) {
            // "Contact" opens the help flow through contactWhenFail; the cancel callback does
            // nothing here.
            FamilyDialogUtils.showConfirmAndCancelDialog(this, errMsg, null, getString(R.string.contact), getString(R.string.got_it), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    contactWhenFail();
                }

                @Override
                public void onCancelClick() {

                }
            });
        } else {
            NetworkErrorHandler.showErrorTip(this,errorCode, errMsg);
        }
    }

    @Override
    public void onGetEditorInfo(MemberBean memberBean) {
        // Once editorRole is set, the rights panel's guard can pass.
        editorRole = memberBean.getRole();
    }

    @Override
    public void onGetFamilyName(String familyName) {
        // Reads the account from the field when the callback arrives, so it uses whatever the
        // field holds then.
        UrlRouter.execute(UrlRouter.makeBuilder(this, "helpCenter")
                .putString("key", "categorie")
                .putString("hdMsg", String.format(getString(R.string.not_share_family_to_user), familyName, et.getText().toString())));
    }

    private void contactWhenFail() {
        // With no family name the presenter fetches it and onGetFamilyName builds the help message
        // from the account now typed in the field; otherwise the account is also read from the
        // field here.
        if (TextUtils.isEmpty(familyName)) {
            mLinkAccountPresenter.requestFamilyName(homeId);
        } else {
            String account = et.getText().toString();
            account = account == null ? "" : account;
            UrlRouter.execute(UrlRouter.makeBuilder(this, "helpCenter")
                    .putString("key", "categorie")
                    .putString("hdMsg", String.format(getString(R.string.not_share_family_to_user), familyName, account)));
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to the presenter before super; this includes the country-list result for
        // request code 1.
        mLinkAccountPresenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
