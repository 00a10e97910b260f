/*
 * Sends a scanned code as the POST field "code" to the qrcode parse API, version 4.0, and reports
 * the parsed ScanBean or the failure to the given listener asynchronously.
 */
package com.calverex.smart.activator.scan.qrcode.business;

import com.calverex.smart.activator.scan.qrcode.bean.ScanBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class ScanBusiness extends Business {

    private static final String API_SCAN_PARSE = "thing.m.qrcode.parse";


    /**
     * 上传扫码解析接口
     */
    public void parseScanResult(String code, ResultListener<ScanBean> resultListener) {
        ThingApiParams apiParams = new ApiParams(API_SCAN_PARSE, "4.0");
        apiParams.putPostData("code", code);

        asyncRequest(apiParams, ScanBean.class, resultListener);
    }
}
