/*
 * Add-member screen where the user enters a name and an account, picks a country and a role, and
 * then saves. AddMemberPresenter, built from the launching intent, holds the form state. Text
 * watchers push trimmed input into it, and it reports back through the IAddMemberView callbacks
 * such as loadStart, addMemberSuc, addMemberFail, onGetFamilyName and setCountry.
 * InviteMemberRoleViewModel loads the home's role list, which the role picker receives. Save stays
 * disabled until the trimmed member name is non-empty. A successful add may notify a panel through
 * the router, and then the screen navigates back.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.base.share.InviteMemberRoleViewModel;
import com.calverex.smart.family.base.utils.FamilyRightUtils;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.familymember.presenter.AddMemberPresenter;
import com.calverex.smart.family.familymember.view.IAddMemberView;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * Family member add page
 */
@SuppressLint("ThingCheckDestroy")
public class AddMemberActivity extends BaseRightSettingActivity implements IAddMemberView, View.OnClickListener {
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_MEMBER_ID = "memberId";
    public static final String KEY_MEMBER_ROLE = "memberRole";
    public static final String KEY_HOME_ID = "homeId";
    public static final String KEY_FAMILY_NAME = "familyName";
    public static final String KEY_CUSTOM_ROLE_JSON = "customRoleJson";
    public static final String KEY_ROLE = "role";
    private ImageView iv_pick_scene;
    private ImageView iv_pick_room;
    private View rl_pick_room;
    private View rl_pick_scene;
    private View rl_pick_role;
    private EditText et_member_name;
    private EditText et_account;

    private TextView tv_pick_room;
    private TextView tv_pick_scene;
    private TextView tv_country_name;
    private TextView mActionView;
    private InviteMemberRoleViewModel inviteMemberRoleViewModel;

    private TextView tv_addfamily_setRole;

    AddMemberPresenter mPresenter;

    public AddMemberActivity() {
        super(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_add_member);
        initToolbar();
        initMenu();
        setDisplayHomeAsCancel();
        // Routes the toolbar cancel through onBackPressed, so it gets the same exit transition as
        // the system back key.
        if (mToolBar != null) {
            mToolBar.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        setTitle(R.string.add_member);
        initView();
        // Created after initView and before the view model, which takes its home id from the
        // presenter. The onRoleSelected call below also needs both the presenter and the views.
        mPresenter = new AddMemberPresenter(this, this, getIntent());

        inviteMemberRoleViewModel = new ViewModelProvider(this).get(InviteMemberRoleViewModel.class);
        inviteMemberRoleViewModel.setHomeId(mPresenter.getHomeId());
        inviteMemberRoleViewModel.loadFamilyRoleList();
        // Applies the presenter's initial role with no dialog, which sets the role label and hides
        // the room and scene pickers.
        onRoleSelected(null,mPresenter.getMemberRole(),mPresenter.customRoleBean);
        // The role row starts at 40% opacity; onPickRoleViewAlpha is also part of the view
        // interface, so its opacity can be changed through that callback.
        onPickRoleViewAlpha(0.4f);
    }

    private void initMenu() {
        // On save, builds a MemberBean from the presenter's state and submits it with
        // selectedRooms and selectedRuleIds, which are inherited fields and are not declared in
        // this class.
        mActionView = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    MemberBean bean = mPresenter.generateMemberBean();
                    mPresenter.addMember(bean, selectedRooms, selectedRuleIds);
                }
            }
        });
        mActionView.setText(getString(R.string.save));
        mActionView.setAllCaps(false);
        mActionView.setContentDescription(getString(R.string.auto_test_toolbar_menu));
        // Save starts disabled because the name field is still empty.
        actionViewEnable();
    }

    private void initView() {
        iv_pick_scene = (ImageView) findViewById(R.id.iv_pick_scene);
        iv_pick_room = (ImageView) findViewById(R.id.iv_pick_room);
        tv_pick_room = (TextView) findViewById(R.id.tv_pick_room);
        tv_pick_scene = (TextView) findViewById(R.id.tv_pick_scene);
        tv_addfamily_setRole = (TextView) findViewById(R.id.tv_addfamily_setRole);
        tv_addfamily_setRole.setOnClickListener(this);
        tv_country_name = (TextView) findViewById(R.id.tv_country_name);
        tv_country_name.setOnClickListener(this);
        rl_pick_role = findViewById(R.id.rl_pick_role);
        et_member_name = (EditText) findViewById(R.id.et_member_name);
        rl_pick_room = findViewById(R.id.rl_pick_room);
        rl_pick_room.setOnClickListener(this);
        rl_pick_scene = findViewById(R.id.rl_pick_scene);
        rl_pick_scene.setOnClickListener(this);

        et_member_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means a name made only of spaces, such as "  ", becomes "" and keeps
                // save disabled.
                String memberName = s.toString().trim();
                mPresenter.setMemberName(memberName);
                onActionStateChange(memberName);
            }
        });

        et_account = (EditText) findViewById(R.id.et_account);

        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.setAccount(s.toString().trim());
            }
        });

    }

    @Override
    public void loadStart() {
        ProgressUtil.showLoading(this, "");
    }

    @Override
    public void loadFinish() {
        ProgressUtil.hideLoading();
    }

    /**
     * The dialog depends on the error code. "USER_DIFFIENT_COUNTRY_URL" offers a contact button
     * that leads to the help center. "CAN_NOT_ADD_NOT_SMART_HOME_VERSION_USER" shows a single
     * confirm whose handlers do nothing. Any other code shows a simple tip with the message.
     */
    @Override
    public void addMemberFail(String msg, String code) {
        if (TextUtils.equals(code, "USER_DIFFIENT_COUNTRY_URL")) {
            FamilyDialogUtils.showConfirmAndCancelDialog(this,
                    msg, null, getString(R.string.contact), getString(R.string.got_it), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            contactWhenFail();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        } else if (TextUtils.equals(code, "CAN_NOT_ADD_NOT_SMART_HOME_VERSION_USER")) {
            FamilyDialogUtils.showConfirmDialog(this, null, msg,
                    getString(R.string.thing_alert_confirm), new FamilyDialogUtils.ConfirmAndCancelListener() {

                        @Override
                        public void onConfirmClick() {

                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        } else {
            FamilyDialogUtils.simpleTipDialog(this, msg, null);
        }

    }

    /**
     * Opens the help center with a message naming the family and the account. When the family name
     * is not yet known, it asks the presenter to fetch it, and the help center is then opened from
     * onGetFamilyName instead.
     */
    private void contactWhenFail() {

        String familyName = mPresenter.getFamilyName();
        if (TextUtils.isEmpty(familyName)) {
            mPresenter.requestFamilyName(mPresenter.getHomeId());
        } else {
            String hdMsg = String.format(getString(R.string.not_share_family_to_user),
                    familyName, mPresenter.getAccount());
            UrlRouter.execute(UrlRouter.makeBuilder(
                    this, "helpCenter").putString("key", "categorie")
                    .putString("hdMsg", hdMsg));
        }
    }

    /**
     * Second half of contactWhenFail: it builds the same help-center message once the fetched
     * family name arrives.
     */
    @Override
    public void onGetFamilyName(String familyName) {
        String hdMsg = String.format(getString(R.string.not_share_family_to_user),
                familyName, mPresenter.getAccount());
        UrlRouter.execute(UrlRouter.makeBuilder(
                this, "helpCenter").putString("key", "categorie")
                .putString("hdMsg", hdMsg));
    }

    /**
     * For an RN launch, it sends a "createFamilyMember" panel action filled from the presenter's
     * member bean, not from the memberBean argument. It then always goes back using transition
     * type 4, the same type onBackPressed uses.
     */
    @Override
    public void addMemberSuc(MemberBean memberBean) {
        if (mPresenter.isRN()) {
            MemberBean member=mPresenter.getMemberBean();
            Bundle bundle = new Bundle();
            bundle.putString("action", "createFamilyMember");
            bundle.putLong("homeId", member.getHomeId());
            bundle.putString("nickName", member.getMemberName());
            bundle.putBoolean("admin",member.isAdmin());
            bundle.putLong("memberId",member.getMemberId());
            bundle.putString("headPic",member.getHeadUrl());
            bundle.putString("account",member.getAccount());
            UrlRouter.execute(UrlRouter.makeBuilder(this, "panelAction", bundle));
        }
        ActivityUtils.back(this, 4);
    }

    @Override
    public void updateAccount(String account) {
        et_account.setText(account);

    }

    @Override
    public void setCountry(String countryName, String countryCode, boolean isDefault) {
        tv_country_name.setText(countryName);

    }

    @Override
    public void onPickRoleViewAlpha(float alpha) {
        rl_pick_role.setAlpha(alpha);
    }

    /**
     * Stores the role in the presenter, shows its display name, and dismisses the dialog when one
     * is given. Whatever the role, it always hides the room and scene pickers.
     */
    @Override
    public void onRoleSelected(ThingCommonDialog dialog, int role, @Nullable CustomRole customRole) {
        mPresenter.onRoleSelected(role,customRole);
        tv_addfamily_setRole.setText(FamilyRightUtils.getMemberTypeNameRes(this,role,customRole));
        if (null != dialog) {
            dialog.dismiss();
        }
        rl_pick_room.setVisibility(View.GONE);
        rl_pick_scene.setVisibility(View.GONE);
    }

    /**
     * Called from onCreate, which sets the same title again after this.
     */
    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.add_member);
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(R.color.thing_theme_color_b1));

    }

    /**
     * The last flag is true when the b1 background color is not dark.
     */
    @Override
    public void initSystemBarColor() {
        int bgColor = ContextCompat.getColor(this, R.color.thing_theme_color_b1);
        CommonUtil.initSystemBarColor(this, bgColor, true, !ThingTheme.INSTANCE.isDarkColor(bgColor));
    }

    /**
     * Disables save and greys its text; actionViewable below does the reverse.
     */
    private void actionViewEnable() {
        mActionView.setEnabled(false);
        mActionView.setTextColor(ContextCompat.getColor(this,R.color.family_themed_btn_disable_color));
    }

    private void actionViewable() {
        mActionView.setEnabled(true);
        mActionView.setTextColor(ContextCompat.getColor(this,R.color.family_themed_primary_color));
    }

    public void onActionStateChange(String name) {
        if (TextUtils.isEmpty(name)) {
            actionViewEnable();
        } else {
            actionViewable();
        }
    }

    /**
     * The two id checks are independent. Picking a role hands the presenter whatever role list the
     * view model holds at the moment of the click.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_country_name) {
            mPresenter.selectCountry();
        }

        if (v.getId() == R.id.tv_addfamily_setRole) {
            mPresenter.onSettingRights(inviteMemberRoleViewModel.getHomeRoleList());
        }


    }

    @Override
    public IFooterManager getFooterManager(final Context context, String url, String text) {
        // No footer manager is provided for any url or text.
        return null;
    }

    /**
     * The presenter handles the result first, then the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is applied after the superclass back handling.
        ActivityUtils.overridePendingTransition(this, 4);
    }

    @Override
    public String getPageName() {
        // Gives "AddMemberActivity", the simple class name.
        return getClass().getSimpleName();
    }
}
