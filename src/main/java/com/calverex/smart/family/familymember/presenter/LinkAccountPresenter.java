package com.calverex.smart.family.familymember.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.familymember.view.ILinkAccountView;
import com.calverex.smart.family.utils.DataConvertUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.List;

/**
 * Presenter of the link-account page: the account typed (with its country code) becomes the
 * member's, with the role picked.
 */
public class LinkAccountPresenter extends BasePresenter {

    private static final int REQUEST_COUNTRY = 1;

    private ILinkAccountView mView;
    private final long homeId;
    private final String memberName;
    private String countryCode = "";

    public LinkAccountPresenter(Context context, ILinkAccountView view) {
        super(context);
        mView = view;
        Intent intent = context instanceof Activity ? ((Activity) context).getIntent() : new Intent();
        homeId = intent.getLongExtra("homeId", 0);
        memberName = intent.getStringExtra("memberName");
    }

    public void initCountryInfo() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        countryCode = user == null || user.getPhoneCode() == null ? "" : user.getPhoneCode();
        if (mView != null) {
            mView.setCountry("", countryCode, false);
        }
    }

    public void onLinkAccount(final String account, int memberRole, @Nullable Long customRoleId) {
        if (mView != null) {
            mView.loadStart();
        }
        ThingHomeSdk.getMemberInstance().addMember(homeId, countryCode, account, memberName, memberRole == 1 ? 1 : 0,
                new IThingDataCallback<com.calverex.smart.home.sdk.bean.MemberBean>() {
                    @Override
                    public void onSuccess(com.calverex.smart.home.sdk.bean.MemberBean result) {
                        if (mView != null) {
                            mView.loadFinish();
                            mView.linkAccountSuc(account);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (mView != null) {
                            mView.loadFinish();
                            mView.linkAccountFail(errorMessage, errorCode);
                        }
                    }
                });
    }

    public void showRightSettingDialog(Context context, int editorRole, int memberRole, @Nullable Long customRoleId, List<CustomRole> homeRoleList) {
        if (mView != null) {
            mView.showRightSettingDialog(context, editorRole, memberRole, customRoleId, homeRoleList);
        }
    }

    /** The role of the member who links, from the home's members. */
    public void queryMemberInfo() {
        final User user = ThingHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return;
        }
        ThingHomeSdk.getMemberInstance().queryMemberList(homeId, new IThingGetMemberListCallback() {
            @Override
            public void onSuccess(List<com.calverex.smart.home.sdk.bean.MemberBean> memberBeans) {
                for (com.calverex.smart.home.sdk.bean.MemberBean m : memberBeans) {
                    if (TextUtils.equals(m.getUid(), user.getUid()) && mView != null) {
                        mView.onGetEditorInfo(DataConvertUtil.convertToMemberBean(m));
                    }
                }
            }

            @Override
            public void onError(String errorCode, String error) {
            }
        });
    }

    public void requestFamilyName(long homeId) {
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (mView != null) {
                    mView.onGetFamilyName(bean.getName());
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    /** The country picked on the country list: its name and phone code. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_COUNTRY || data == null) {
            return;
        }
        String code = data.getStringExtra("PHONE_CODE");
        if (!TextUtils.isEmpty(code) && mView != null) {
            countryCode = code;
            String name = data.getStringExtra("COUNTRY_NAME");
            mView.setCountry(name == null ? "" : name, code, false);
        }
    }

    @Override
    public void onDestroy() {
        mView = null;
        super.onDestroy();
    }
}
