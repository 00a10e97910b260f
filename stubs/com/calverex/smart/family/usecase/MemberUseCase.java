// Stand-in for the family kit of the IoT cloud SDK: member use case, backed by the SDK stand-in's
// home members.
package com.calverex.smart.family.usecase;

import android.text.TextUtils;

import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;

import java.util.List;

public class MemberUseCase {

    /** The member of the home with that id, as the family pages show it. */
    public void getMemberInfo(final long homeId, final long memberId, final IFamilyMemberDataCallback<MemberBean> callback) {
        ThingHomeSdk.getMemberInstance().queryMemberList(homeId, new IThingGetMemberListCallback() {
            @Override
            public void onSuccess(List<com.calverex.smart.home.sdk.bean.MemberBean> memberBeans) {
                for (com.calverex.smart.home.sdk.bean.MemberBean m : memberBeans) {
                    if (m.getMemberId() == memberId) {
                        MemberBean bean = new MemberBean();
                        bean.setHomeId(homeId);
                        bean.setMemberId(m.getMemberId());
                        bean.setUid(m.getUid());
                        bean.setAccount(m.getAccount());
                        bean.setMemberName(TextUtils.isEmpty(m.getNickName()) ? m.getAccount() : m.getNickName());
                        bean.setHeadUrl(m.getHeadPic());
                        bean.setRole(m.getRole());
                        bean.setAdmin(m.getRole() == 2);
                        bean.setMemberStatus(m.getMemberStatus() == 2 ? 1 : 2);
                        if (callback != null) callback.onSuccess(bean);
                        return;
                    }
                }
                if (callback != null) callback.onError("MEMBER_NOT_EXIST", "no member " + memberId + " in home " + homeId);
            }

            @Override
            public void onError(String errorCode, String error) {
                if (callback != null) callback.onError(errorCode, error);
            }
        });
    }
}
