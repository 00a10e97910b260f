// Stand-in for the IoT cloud SDK: listener for product warnings raised in a home.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.ProductWarnBean;

public interface IWarningMsgListener {
    void onWarningMsg(ProductWarnBean bean);
}
