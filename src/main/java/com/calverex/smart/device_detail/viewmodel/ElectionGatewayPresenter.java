/*
 * Opens a gateway information page. getGateWayTipUrl asks the device info service for the service
 * agreement data and reads the "galaxy_info_url" entry. It then passes that URL to getHelp, which
 * routes to it with a localized title. A failed request shows a network error tip, and a response
 * without that key does nothing.
 */
package com.calverex.smart.device_detail.viewmodel;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.device_detail.R;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.thingsmart_device_detail.api.DeviceInfoService;
import com.calverex.smart.thingsmart_device_detail.api.IDeviceInfoService;
import com.calverex.smart.thingsmart_device_detail.api.IResultCallback;

import java.util.Map;

public class ElectionGatewayPresenter extends BasePresenter {


    private Context context;

    private IDeviceInfoService mIDeviceInfoService;

    public ElectionGatewayPresenter(Context context) {
        this.context = context;
        // Each presenter creates its own service instance instead of receiving one.
        mIDeviceInfoService = new DeviceInfoService();
    }

    public void getGateWayTipUrl(){
        mIDeviceInfoService.getServiceAgreement(new IResultCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {

                if(result != null ) {
                    // The JSON is converted to a raw Map so the URL entry can be read by key.
                    Map resultMap = result.toJavaObject(Map.class);
                    // A missing key or a null result silently ends the flow, with no tip shown.
                    if (resultMap!=null && resultMap.containsKey("galaxy_info_url")) {
                        String url = (String) resultMap.get("galaxy_info_url");
                        getHelp(url);
                    }
                }
            }

            @Override
            public void onError(@Nullable String code, @Nullable String error) {
                // Only the error code is passed to the tip; the error message text is not used.
                NetworkErrorHandler.showErrorTip(context,code);
            }
        });
    }

    public void getHelp(String url) {
        // Builds a route on the app's own scheme carrying the page URL as "Uri" and the localized
        // link text as "Title".
        UrlBuilder urlBuilder = UrlRouter.makeBuilder(context, UrlRouter.getScheme());
        urlBuilder.putString("Uri", url);
        urlBuilder.putString("Title",context.getResources().getText(R.string.galaxy_link).toString());
        UrlRouter.execute(urlBuilder);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }



}
