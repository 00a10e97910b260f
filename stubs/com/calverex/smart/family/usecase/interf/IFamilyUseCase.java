// Stand-in for the family kit of the IoT cloud SDK: the family use case's members and owner.
package com.calverex.smart.family.usecase.interf;

import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;

import java.util.List;

public interface IFamilyUseCase {
    void getFamilyMemberList(long homeId, IFamilyDataCallback<BizResponseData<List<MemberBean>>> callback);

    void transferOwner(long homeId, long memberId, IFamilyDataCallback<Boolean> callback);
}
