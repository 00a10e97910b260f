// Stand-in for the IoT cloud SDK: the account's business domains.
package com.calverex.smart.interior.api;

import com.calverex.sdk.user.bean.BizCodeDomainBean;
import com.calverex.smart.android.user.api.IQurryDomainCallback;

import java.util.List;
import java.util.Map;

public interface IUserDomainPlugin {
    Map<String, List<BizCodeDomainBean>> queryAllBizDomainsFromCache();

    void queryDomainByBizCodeAndKey(String bizCode, String key, IQurryDomainCallback callback);

    String queryDomainByBizCodeAndKeyFromCache(String bizCode, String key);
}
