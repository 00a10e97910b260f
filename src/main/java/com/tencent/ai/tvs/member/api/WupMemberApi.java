/*
 * Implements the membership queries as WUP calls: each method reads the current account from the
 * auth delegate, fills a request with account, device and app-key fields, sends it to the
 * DobbyCPMember service, and turns the reply into callback values. Failures reach the callback as
 * integer codes from three sources: a missing login platform, a nonzero server iCode, or a
 * transport error code. The two methods share this shape and differ only in the request type and
 * how the reply is read.
 */
package com.tencent.ai.tvs.member.api;

import SmartService.QueryDeviceStatusReq;
import SmartService.QueryDeviceStatusRsp;
import SmartService.QueryMemberStatusReq;
import SmartService.QueryMemberStatusRsp;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.util.TvsDeviceUtil;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback3;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.member.DateUnit;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WupMemberApi implements MemberApi {

    @Override
    public void getDeviceStatus(String productID, String sDevId, @NonNull final TVSCallback3<Boolean, Integer, DateUnit> callback) {
        final AuthDelegate authDelegate = this.authDelegate;
        TVSAccountInfo accountInfo = authDelegate.getAccountInfo();

        // Check platform
        if (accountInfo.getPlatform() == null) {
            DMLog.e("WupMemberApi",
                    "getDeviceStatus: code = [-233004]");
            // A missing platform stops the call here with -233004, before any request is built.
            callback.onError(-233004);
            return;
        }

        QueryDeviceStatusReq request = new QueryDeviceStatusReq();
        // Fixed at 1 in both queries.
        request.eMemberType = 1;
        // The SDK platform enum is converted to the server's own enum value.
        request.eAcctType = ELoginPlatform.toInternalEnum(accountInfo.getPlatform());
        request.sAcctAppId = accountInfo.getAppId();
        request.sAcctOpenId = accountInfo.getOpenID();
        request.sAcctToken = accountInfo.getAccessToken();
        request.sQBId = accountInfo.getTvsID();
        request.sDevId = sDevId;
        // The app key sent is derived from productID; the raw productID itself is not in the
        // request.
        request.sAppKey = TvsDeviceUtil.getAppKey(productID);

        // Service and function names come first, then the request packed under stReq and an empty
        // response object for stRsp; onSuccess receives the decoded response as Object, cast
        // below.
        wupManager.sendOneOneRequest("DobbyCPMember",
                "getDeviceStatus",
                "stReq",
                request,
                "stRsp",
                new QueryDeviceStatusRsp(),
                new WupManager.WupOneOneCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        QueryDeviceStatusRsp response = (QueryDeviceStatusRsp) o;
                        // A nonzero iCode is passed to the callback unchanged; the server message
                        // goes only to the log.
                        if (response.iCode != 0) {
                            DMLog.e("WupMemberApi",
                                    "getDeviceStatus: response.iCode = [" + response.iCode + "], response.sErrMsg = [" + response.sErrMsg + "]");
                            callback.onError(response.iCode);
                        } else {
                            DMLog.i("WupMemberApi",
                                    "getDeviceStatus: succeed");
                            // Only iStatus 1 counts as active and only eAmtUnit 1 means YEAR; for
                            // example iStatus 1, iAmt 12, eAmtUnit 0 gives (true, 12, MONTH).
                            callback.onSuccess(response.iStatus == 1, response.iAmt, response.eAmtUnit == 1 ? DateUnit.YEAR : DateUnit.MONTH);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        DMLog.e("WupMemberApi",
                                "getDeviceStatus: code = [" + code + "], message = [" + msg + "]");
                        // The transport message is logged but dropped; callers see only the code.
                        callback.onError(code);
                    }
                }
        );
    }

    @Override
    public void getMemberStatus(String productID, String sDevId, @NonNull final TVSCallback3<Boolean, Date, Date> callback) {
        final AuthDelegate authDelegate = this.authDelegate;
        TVSAccountInfo accountInfo = authDelegate.getAccountInfo();

        // Check platform
        if (accountInfo.getPlatform() == null) {
            DMLog.e("WupMemberApi",
                    "getMemberStatus: code = [-233004]");
            callback.onError(-233004);
            return;
        }

        QueryMemberStatusReq request = new QueryMemberStatusReq();
        request.eMemberType = 1;
        request.eAcctType = ELoginPlatform.toInternalEnum(accountInfo.getPlatform());
        request.sAcctAppId = accountInfo.getAppId();
        request.sAcctOpenId = accountInfo.getOpenID();
        request.sAcctToken = accountInfo.getAccessToken();
        request.sQBId = accountInfo.getTvsID();
        request.sDevId = sDevId;
        request.sAppKey = TvsDeviceUtil.getAppKey(productID);

        // Same service and packing as getDeviceStatus, under the getMemberStatus function name.
        wupManager.sendOneOneRequest("DobbyCPMember",
                "getMemberStatus",
                "stReq",
                request,
                "stRsp",
                new QueryMemberStatusRsp(),
                new WupManager.WupOneOneCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        QueryMemberStatusRsp response = (QueryMemberStatusRsp) o;
                        if (response.iCode != 0) {
                            DMLog.e("WupMemberApi",
                                    "getMemberStatus: response.iCode = [" + response.iCode + "], response.sErrMsg = [" + response.sErrMsg + "]");
                            callback.onError(response.iCode);
                        } else {
                            // Only iVIP 1 is a member; any other value is reported as a success
                            // with no dates.
                            if (response.iVIP == 1) {
                                // A new formatter per reply because SimpleDateFormat is not
                                // thread-safe; Locale.US fixes digit parsing regardless of device
                                // locale. Both times must be in year-month-day hour:minute:second
                                // form.
                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                                try {
                                    // If either time fails to parse, neither date is delivered and
                                    // the whole query fails with -233005.
                                    Date start = df.parse(response.sStartTime);
                                    Date end = df.parse(response.sExpireTime);

                                    DMLog.i("WupMemberApi",
                                            "getMemberStatus: succeed");
                                    callback.onSuccess(true, start, end);
                                } catch (ParseException e) {
                                    DMLog.e("WupMemberApi",
                                            "getMemberStatus: code = [-233005"
                                                    + "], message = [Fail to parse date: " + response.sStartTime + "," + response.sExpireTime + "]");
                                    callback.onError(-233005);
                                }
                            } else {
                                // Callers must accept null start and end dates when the first
                                // value is false.
                                callback.onSuccess(false, null, null);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        DMLog.e("WupMemberApi",
                                "getMemberStatus: code = [" + code + "], message = [" + msg + "]");
                        // Mirrors getDeviceStatus: only the code reaches the caller.
                        callback.onError(code);
                    }
                }
        );
    }

    private final AuthDelegate authDelegate;
    /**
     * Each instance owns its own WupManager.
     */
    private WupManager wupManager = new WupManager();

    public WupMemberApi(AuthDelegate authDelegate) {
        this.authDelegate = authDelegate;
    }
}
