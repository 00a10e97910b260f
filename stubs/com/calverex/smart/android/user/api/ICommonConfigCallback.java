// Stand-in for the IoT cloud SDK: callback with the account's common service configuration.
package com.calverex.smart.android.user.api;

import com.calverex.smart.android.user.bean.CommonConfigBean;

public interface ICommonConfigCallback {
    void onSuccess(CommonConfigBean configBean);

    void onError(String code, String error);
}
