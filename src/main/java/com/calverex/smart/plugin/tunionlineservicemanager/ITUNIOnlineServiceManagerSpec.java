package com.calverex.smart.plugin.tunionlineservicemanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunionlineservicemanager.bean.CustomerServiceRes;

/**
 * Online customer service calls of a mini-program: the address of the support chat.
 */
public interface ITUNIOnlineServiceManagerSpec {

    void getOnlineCustomerService(ITUNIChannelCallback<ThingPluginResult<CustomerServiceRes>> result,
                                  ITUNIChannelCallback<ThingPluginResult> error);
}
