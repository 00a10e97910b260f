/*
 * Reports the online customer service URL to the caller. When the feature is not supported it
 * succeeds at once with an empty URL, with no network call. Otherwise it requests the customer
 * service switch and, on success, turns the returned app code into a URL. Callers therefore get an
 * error only when that request fails, and otherwise a non-null URL.
 */
package com.calverex.smart.plugin.tunionlineservicemanager;

import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.personal.core.api.IPersonalCenterCore;
import com.calverex.smart.personal.core.bean.OnlineCustomerBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunionlineservicemanager.bean.CustomerServiceRes;

public class TUNIOnlineServiceManager extends ThingBaseUniPlugin implements ITUNIOnlineServiceManagerSpec {
    public TUNIOnlineServiceManager(TUNIContext tuniContext) {
        super(tuniContext);
    }

    @Override
    @WorkerThread
    public void getOnlineCustomerService(ITUNIChannelCallback<ThingPluginResult<CustomerServiceRes>> result, ITUNIChannelCallback<ThingPluginResult> error) {
        if (PersonalCore.INSTANCE.isSupportOnlineCustomer()) {
            // The listener captures this same core instance and uses it to build the URL after the
            // request returns.
            IPersonalCenterCore personalCore = PersonalCore.newPersonalCenterCore();
            personalCore.requestOnlineCustomerSwitch(new Business.ResultListener<OnlineCustomerBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, OnlineCustomerBean onlineCustomerBean, String s) {
                    // Passes the server's error code and message along with the generic network
                    // error.
                    TUNIResultUtil.error(error, TUNIPluginError.NETWORK_REQUEST_ERROR, businessResponse.errorCode, businessResponse.errorMsg);
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, OnlineCustomerBean onlineCustomerBean, String s) {
                    String url = personalCore.getOnlineCustomerUrl(onlineCustomerBean.getCsAppCode());
                    // Null is replaced by an empty string so a success result never carries a null
                    // URL, matching the unsupported branch.
                    if (url == null){
                        url = "";
                    }
                    CustomerServiceRes customerServiceRes = new CustomerServiceRes();
                    customerServiceRes.url = url;
                    TUNIResultUtil.success(result, customerServiceRes);
                }
            });
        } else {
            CustomerServiceRes customerServiceRes = new CustomerServiceRes();
            customerServiceRes.url = "";
            TUNIResultUtil.success(result, customerServiceRes);
        }
    }
}
