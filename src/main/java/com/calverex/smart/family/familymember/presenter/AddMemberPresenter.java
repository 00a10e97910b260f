package com.calverex.smart.family.familymember.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.bean.RoomAuthBean;
import com.calverex.smart.family.familymember.activity.FamilyMemberActivity;
import com.calverex.smart.family.familymember.view.IAddMemberView;
import com.calverex.smart.family.utils.DataConvertUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.List;

/**
 * Presenter of the add-member page: the member's name, account (with its country code) and role,
 * added to the home on save.
 */
public class AddMemberPresenter extends BasePresenter {

    public static final int REQUEST_COUNTRY = 1;

    private IAddMemberView mView;
    private final long homeId;
    private String familyName;
    /** The role of the member who adds. */
    private final int role;
    /** The role the new member gets: 1 administrator, 0 ordinary member, -1 a custom role. */
    private int memberRole;
    public CustomRole customRoleBean;
    private final boolean rn;
    private String memberName;
    private String account;
    private String countryCode;
    private MemberBean memberBean;

    public AddMemberPresenter(Context context, IAddMemberView view, Intent intent) {
        super(context);
        mView = view;
        homeId = intent.getLongExtra("homeId", 0);
        familyName = intent.getStringExtra("familyName");
        role = intent.getIntExtra("role", 0);
        memberRole = intent.getIntExtra("memberRole", 0);
        String customRoleJson = intent.getStringExtra("customRoleJson");
        if (!TextUtils.isEmpty(customRoleJson)) {
            customRoleBean = JSON.parseObject(customRoleJson, CustomRole.class);
        }
        rn = intent.getBooleanExtra("rn", false);
        User user = ThingHomeSdk.getUserInstance().getUser();
        countryCode = user == null || user.getPhoneCode() == null ? "" : user.getPhoneCode();
        mView.setCountry("+" + countryCode, countryCode, true);
    }

    public long getHomeId() {
        return homeId;
    }

    public int getMemberRole() {
        return memberRole;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getAccount() {
        return account;
    }

    public boolean isRN() {
        return rn;
    }

    /** The member as added, once the home has it. */
    public MemberBean getMemberBean() {
        return memberBean;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void onRoleSelected(int role, CustomRole customRole) {
        memberRole = role;
        customRoleBean = role == -1 ? customRole : null;
    }

    public MemberBean generateMemberBean() {
        MemberBean bean = new MemberBean();
        bean.setHomeId(homeId);
        bean.setMemberName(memberName);
        bean.setAccount(account);
        bean.setRole(memberRole);
        bean.setCustomRole(customRoleBean);
        bean.setAdmin(memberRole >= 1);
        return bean;
    }

    /** Adds the member; the rooms and scenes picked stay with the role, which gives them all. */
    public void addMember(final MemberBean bean, List<RoomAuthBean> rooms, List<String> ruleIds) {
        mView.loadStart();
        ThingHomeSdk.getMemberInstance().addMember(homeId, countryCode, bean.getAccount(), bean.getMemberName(),
                bean.getRole() == 1 ? 1 : 0, new IThingDataCallback<com.calverex.smart.home.sdk.bean.MemberBean>() {
                    @Override
                    public void onSuccess(com.calverex.smart.home.sdk.bean.MemberBean result) {
                        if (mView == null) {
                            return;
                        }
                        memberBean = DataConvertUtil.convertToMemberBean(result);
                        memberBean.setCustomRole(bean.getCustomRole());
                        mView.loadFinish();
                        if (mContext instanceof Activity) {
                            // The home's page reloads its members.
                            ((Activity) mContext).setResult(FamilyMemberActivity.RESULT_MEMBER_UPDATE);
                        }
                        mView.addMemberSuc(memberBean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (mView != null) {
                            mView.loadFinish();
                            mView.addMemberFail(errorMessage, errorCode);
                        }
                    }
                });
    }

    public void requestFamilyName(long homeId) {
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                familyName = bean.getName();
                if (mView != null) {
                    mView.onGetFamilyName(familyName);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    public void selectCountry() {
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "country_list").setRequestCode(REQUEST_COUNTRY));
    }

    /** The roles the adding member may give. */
    public void onSettingRights(List<CustomRole> homeRoleList) {
        if (mView != null) {
            mView.showRightSettingDialog(mContext, role, memberRole,
                    customRoleBean == null ? null : customRoleBean.getRoleId(), homeRoleList);
        }
    }

    /** The country picked on the country list: its name and phone code. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_COUNTRY || data == null) {
            return;
        }
        String code = data.getStringExtra("PHONE_CODE");
        if (!TextUtils.isEmpty(code)) {
            countryCode = code;
            String name = data.getStringExtra("COUNTRY_NAME");
            mView.setCountry(TextUtils.isEmpty(name) ? "+" + code : name, code, false);
        }
    }

    @Override
    public void onDestroy() {
        mView = null;
        super.onDestroy();
    }
}
