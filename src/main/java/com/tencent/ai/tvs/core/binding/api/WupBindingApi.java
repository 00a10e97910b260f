/*
 * Implements device binding by sending request/response calls to the "DobbyAcctMap" service
 * through a WupManager. Each public method builds a request from the given device, the current
 * account from the AuthDelegate, or both. It then calls sendOneOneRequest with an anonymous
 * callback. That callback reports transport failures with their code, forwards a nonzero service
 * retCode as the error, and otherwise calls onSuccess, converting the response where there is a
 * result. Bind, enable/disable, unbind and account lookup share buildPushMapInfoReq. The three
 * list queries share getDeviceInfoList and differ only in queryType and which identifier they
 * send.
 */
package com.tencent.ai.tvs.core.binding.api;

import SmartService.AIAcctInfo;
import SmartService.AIDeviceInfo;
import SmartService.AIPushMapInfoReq;
import SmartService.AIPushMapInfoResp;
import SmartService.BoundItem;
import SmartService.DeviceIdentity;
import SmartService.DeviceInfo;
import SmartService.DeviceInfoReq;
import SmartService.DeviceInfoRsp;
import SmartService.GetBoundAcctByPushInfoResp;
import SmartService.KeyValue;
import SmartService.UpdateDeiveInfoReq;
import SmartService.UpdateDeviceInfoRsp;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;
import com.tencent.ai.tvs.env.ELoginPlatform;

import java.util.ArrayList;

public class WupBindingApi implements DeviceBindingApi {

  /**
   * One manager per instance carries every request this class sends. Each call names the service,
   * the remote method and the "request"/"response" keys, and passes a fresh response object of the
   * type its callback later casts rsp to.
   */
  private final WupManager wupManager = new WupManager();
  /**
   * The account is read anew on every call rather than kept, so each request uses whatever account
   * the delegate holds at that moment.
   */
  private final AuthDelegate authDelegate;

  public WupBindingApi(@NonNull AuthDelegate authDelegate) {
    this.authDelegate = authDelegate;
  }

  @Override
  public void bindDevice(final TVSDevice device, @NonNull final TVSCallback callback) {
    TVSAccountInfo accountInfo = authDelegate.getAccountInfo();
    // The request needs the account's platform as its account type. When it is null, the caller
    // gets -233004 at once and nothing is sent. setDeviceEnabled, listDevices and unbindDevice use
    // the same guard and code.
    if (accountInfo.getPlatform() == null) {
      DMLog.e("WupBindingApi", "bindPushDevice: code = [-233004]");
      callback.onError(-233004);
      return;
    }

    // Bind state 0 is also what unbindDevice and queryDeviceAccountInfo send, so the remote method
    // name, not the state, tells the service which operation this is.
    setPushMapInfo(device, accountInfo, 0, callback);
  }

  @Override
  public void setDeviceEnabled(TVSDevice device, boolean enabled, @NonNull TVSCallback callback) {
    TVSAccountInfo accountInfo = authDelegate.getAccountInfo();
    if (accountInfo.getPlatform() == null) {
      DMLog.e("WupBindingApi", "preBindScreenDevice: code = [-233004]");
      callback.onError(-233004);
      return;
    }

    // Enabled maps to bind state 2 and disabled to 1. For example, setDeviceEnabled(d, false, cb)
    // sends setPushMapInfoEx with eBindState = 1.
    setPushMapInfo(
        device,
        accountInfo,
        enabled ? 2 : 1,
        callback);
  }

  /**
   * Shared by bindDevice (state 0) and setDeviceEnabled (states 1 and 2). The log text says
   * "bindDevice" whatever the operationType, so logs alone don't show which operation failed.
   */
  private void setPushMapInfo(TVSDevice device, TVSAccountInfo accountInfo, int operationType,
      @NonNull final TVSCallback callback) {
    wupManager.sendOneOneRequest("DobbyAcctMap", "setPushMapInfoEx", "request",
        buildPushMapInfoReq(device, accountInfo, operationType), "response",
        new AIPushMapInfoResp(), new WupManager.WupOneOneCallback() {
          @Override
          public void onSuccess(Object rsp) {
            handlePushMapResponse((AIPushMapInfoResp) rsp);
          }

          @Override
          public void onError(int code, String msg) {
            DMLog.e("WupBindingApi", "bindDevice: " + "code = [" + code + "], message = [" + msg + "]");
            callback.onError(code);
          }

          private void handlePushMapResponse(AIPushMapInfoResp response) {
            // Transport success alone is not success. A nonzero retCode becomes the error code
            // passed to the caller, and errMsg goes only to the log.
            if (response.retCode != 0) {
              DMLog.e("WupBindingApi", "bindDevice: " + "response.retCode = [" + response.retCode
                  + "], response.errMsg = [" + response.errMsg + "]");
              callback.onError(response.retCode);
              return;
            }

            DMLog.i("WupBindingApi", "bindDevice: succeed");
            callback.onSuccess();
          }
        });
  }

  @Override
  public void listDevices(
      TVSDeviceBindType bindType, @NonNull final TVSCallback1<ArrayList<TVSDevice>> callback) {
    TVSAccountInfo accountInfo = authDelegate.getAccountInfo();
    if (accountInfo.getPlatform() == null) {
      DMLog.e("WupBindingApi", "getDeviceInfoListByAccount: code = [-233004]");
      callback.onError(-233004);
      return;
    }

    // Unlike the two filter queries, this one is scoped to the logged-in account. Account type,
    // app id and open id all come from the current account.
    DeviceInfoReq req = new DeviceInfoReq();
    // 查询类型: 按账号
    req.queryType = 0;
    // 用户客户端标识mac, imei等
    req.eIdType = TVSDeviceBindType.toInternalEnum(bindType);

    // 用户账号
    AIAcctInfo acctInfo = new AIAcctInfo();
    // 账号类型
    acctInfo.eAcctType = ELoginPlatform.toInternalEnum(accountInfo.getPlatform());
    acctInfo.strAcctAppId = accountInfo.getAppId();
    acctInfo.strAcctId = accountInfo.getOpenID(); // 用户标识
    req.acctInfo = acctInfo;

    getDeviceInfoList(req, callback);
  }

  @Override
  public void listDevicesByFilters(TVSDeviceBindType bindType, String id, String idExtra,
      @NonNull final TVSCallback1<ArrayList<TVSDevice>> callback) {
    // No account is read or checked here, so this query runs even when no platform is set. Only
    // the id type and the id/idExtra pair go into the request.
    DeviceInfoReq req = new DeviceInfoReq();
    // 查询类型: 按设备标识
    req.queryType = 2;
    // 用户客户端标识mac, imei等
    req.eIdType = TVSDeviceBindType.toInternalEnum(bindType);
    req.devIdentity = new DeviceIdentity(id, idExtra);

    getDeviceInfoList(req, callback);
  }

  @Override
  public void listDevicesByFilter(TVSDeviceBindType bindType, String identity,
      @NonNull final TVSCallback1<ArrayList<TVSDevice>> callback) {
    // Also skips the account check. The identity string is sent as the GUID, and results carry
    // GUIDs back in BoundItem.strGuid.
    DeviceInfoReq req = new DeviceInfoReq();
    // 查询类型: 按GUID
    req.queryType = 1;
    // 用户客户端标识mac, imei等
    req.eIdType = TVSDeviceBindType.toInternalEnum(bindType);
    req.strGuid = identity;

    getDeviceInfoList(req, callback);
  }

  /**
   * Shared by all three list queries, which differ only in the request they pass. This method
   * turns each DeviceInfo in a successful response into a TVSDevice and hands the list to the
   * caller.
   */
  private void getDeviceInfoList(DeviceInfoReq req, @NonNull final TVSCallback1<ArrayList<TVSDevice>> callback) {
    wupManager.sendOneOneRequest("DobbyAcctMap", "getDeviceInfoList", "request", req, "response",
        new DeviceInfoRsp(), new WupManager.WupOneOneCallback() {
          @Override
          public void onSuccess(Object rsp) {
            handleDeviceInfoListResponse((DeviceInfoRsp) rsp);
          }

          @Override
          public void onError(int code, String msg) {
            DMLog.e("WupBindingApi", "getDeviceInfoList: " + "code = [" + code + "], message = [" + msg + "]");
            callback.onError(code);
          }

          private void handleDeviceInfoListResponse(DeviceInfoRsp response) {
            if (response.retCode != 0) {
              DMLog.e("WupBindingApi", "getDeviceInfoList: " + "response.retCode = [" + response.retCode
                  + "], response.errMsg = [" + response.errMsg + "]");
              callback.onError(response.retCode);
              return;
            }

            // If deviceInfoList is empty, the caller still gets onSuccess with an empty list, not
            // an error.
            ArrayList<TVSDevice> devices = new ArrayList<>();
            for (DeviceInfo info : response.deviceInfoList) {
              // Every entry yields exactly one TVSDevice. If both deviceExtra and bindInfo are
              // null, the device keeps only its default field values.
              TVSDevice device = new TVSDevice();
              AIDeviceInfo deviceInfo = info.deviceExtra;
              if (deviceInfo != null) {
                device.qua = deviceInfo.strQua;
                device.imei = deviceInfo.strIMEI;
                device.qimei = deviceInfo.strQIMEI;
                device.mac = deviceInfo.strMAC;
                device.lc = deviceInfo.strLC;
                device.enrollTime = deviceInfo.enrollTime;
                device.bindTime = deviceInfo.bindTime;
                device.deviceID = deviceInfo.strDeviceId;
                device.deviceName = deviceInfo.strDeviceName;
                device.deviceType = deviceInfo.strDeviceType;
                device.deviceSerial = deviceInfo.strDeviceSerial;
                device.deviceRemark = deviceInfo.strDeviceMark;
                device.deviceOEM = deviceInfo.strDeviceOEM;
                device.deviceOEMToken = deviceInfo.strDeviceOEMToken;
                device.deviceOEMURL = deviceInfo.strDeviceOEMUrl;
                device.extra = deviceInfo.strDeviceExtra;
                device.businessExtra = deviceInfo.strDeviceBusinessExtra;
                device.deviceConfig = deviceInfo.strDeviceConfigInfo;
              }

              // Identifiers and the bound account come from bindInfo, not deviceExtra. productID
              // and dsn are read here, though buildPushMapInfoReq writes them into AIDeviceInfo
              // when sending.
              BoundItem item = info.bindInfo;
              if (item != null) {
                device.productID = item.strProductID;
                device.dsn = item.strDSN;
                device.guid = item.strGuid;
                device.pushID = item.strId;
                device.pushIDExtra = item.strIdExtra;
                device.bindType = TVSDeviceBindType.fromInternalEnum(item.eIdType);

                // The bound account is rebuilt from the item's own account fields, with the
                // platform mapped back by fromInternalEnum. It is not the caller's current
                // account.
                TVSAccountInfo accountInfo = new TVSAccountInfo();
                accountInfo.setAppId(item.strAcctAppId);
                accountInfo.setOpenID(item.strAcctId);
                accountInfo.setPlatform(ELoginPlatform.fromInternalEnum(item.eAcctType));
                device.accountInfo = accountInfo;
              }

              devices.add(device);
            }

            DMLog.i("WupBindingApi", "getDeviceInfoList: succeed");
            callback.onSuccess(devices);
          }
        });
  }

  @Override
  public void queryDeviceAccountInfo(TVSDevice device,
      @NonNull final TVSCallback1<TVSAccountInfo> callback) {
    // No platform check is made here. The push-map request is built from the current account with
    // bind state 0, the same shape bindDevice and unbindDevice send, but it goes to
    // getBoundAcctByPushInfo.
    wupManager.sendOneOneRequest("DobbyAcctMap", "getBoundAcctByPushInfo",
        "request",
        buildPushMapInfoReq(device, authDelegate.getAccountInfo(),
            0), "response",
        new GetBoundAcctByPushInfoResp(), new WupManager.WupOneOneCallback() {
          @Override
          public void onSuccess(Object rsp) {
            handleBoundAccountResponse((GetBoundAcctByPushInfoResp) rsp);
          }

          @Override
          public void onError(int code, String msg) {
            DMLog.e("WupBindingApi", "getBoundAccount: " + "code = [" + code + "], message = [" + msg + "]");
            callback.onError(code);
          }

          private void handleBoundAccountResponse(GetBoundAcctByPushInfoResp response) {
            if (response.retCode != 0) {
              DMLog.e("WupBindingApi", "getBoundAccount: " + "response.retCode = [" + response.retCode
                  + "], response.errMsg = [" + response.errMsg + "]");
              callback.onError(response.retCode);
              return;
            }

            // The result holds only platform, app id and open id from response.acctInfo. No other
            // account fields are filled.
            TVSAccountInfo accountInfo = new TVSAccountInfo();
            accountInfo.setPlatform(ELoginPlatform.fromInternalEnum(response.acctInfo.eAcctType));
            accountInfo.setAppId(response.acctInfo.strAcctAppId);
            accountInfo.setOpenID(response.acctInfo.strAcctId);

            DMLog.i("WupBindingApi", "getBoundAccount: succeed");
            callback.onSuccess(accountInfo);
          }
        });
  }

  @Override
  public void unbindDevice(TVSDevice device, @NonNull final TVSCallback callback) {
    TVSAccountInfo accountInfo = authDelegate.getAccountInfo();
    if (accountInfo.getPlatform() == null) {
      DMLog.e("WupBindingApi", "unbindPushDevice: code = [-233004]");
      callback.onError(-233004);
      return;
    }

    // Unbinding sends the same request as binding, with state 0, to delPushMapInfo instead of
    // setPushMapInfoEx. Success again needs retCode 0.
    wupManager.sendOneOneRequest("DobbyAcctMap", "delPushMapInfo", "request",
        buildPushMapInfoReq(device, accountInfo, 0),
        "response", new AIPushMapInfoResp(), new WupManager.WupOneOneCallback() {
          @Override
          public void onSuccess(Object rsp) {
            handleUnbindPushResponse((AIPushMapInfoResp) rsp);
          }

          @Override
          public void onError(int code, String msg) {
            DMLog.e("WupBindingApi", "unbindPushDevice: " + "code = [" + code + "], message = [" + msg + "]");
            callback.onError(code);
          }

          private void handleUnbindPushResponse(AIPushMapInfoResp response) {
            if (response.retCode != 0) {
              DMLog.e("WupBindingApi", "unbindPushDevice: " + "response.retCode = [" + response.retCode
                  + "], response.errMsg = [" + response.errMsg + "]");
              callback.onError(response.retCode);
              return;
            }

            DMLog.i("WupBindingApi", "unbindPushDevice: succeed");
            callback.onSuccess();
          }
        });
  }


  @Override
  public void setDeviceProperties(TVSDevice device, ArrayList<KeyValue> businessExtra, int event, @NonNull TVSCallback callback) {
    // No platform check is made before sending. The request carries only the account, product id
    // and dsn from buildUpdateDeviceInfoReq, plus the caller's key-values and event.
    wupManager.sendOneOneRequest("DobbyAcctMap", "updateDeviceInfo", "request", buildUpdateDeviceInfoReq(device, businessExtra, event),
            "response", new UpdateDeviceInfoRsp(), new WupManager.WupOneOneCallback() {
              @Override
              public void onSuccess(Object rsp) {
                handleUpdateDeviceInfoResponse((UpdateDeviceInfoRsp) rsp);
              }

              @Override
              public void onError(int code, String msg) {
                DMLog.e("WupBindingApi", "updateDeviceInfo: code = [" + code + "], message = [" + msg + "]");
                callback.onError(code);
              }

              private void handleUpdateDeviceInfoResponse(UpdateDeviceInfoRsp response) {
                if(response.retCode != 0) {
                  DMLog.e("WupBindingApi", "updateDeviceInfo: response.retCode = [" + response.retCode + "], response.errMsg = [" + response.errMsg + "]");
                  callback.onError(response.retCode);
                  return;
                }

                DMLog.i("WupBindingApi", "updateDeviceInfo: succeed");
                callback.onSuccess();
              }
            });
  }


  /**
   * Copies the account and device into a push-map request. It mirrors the field mapping in
   * handleDeviceInfoListResponse, so a field added to TVSDevice must be added in both places to
   * round-trip. eBindState is the caller's 0, 1 or 2.
   */
  private AIPushMapInfoReq buildPushMapInfoReq(TVSDevice device, TVSAccountInfo accountInfo,
      int eBindState) {
    AIPushMapInfoReq request = new AIPushMapInfoReq();
    // 账号类型
    request.eAcctType = ELoginPlatform.toInternalEnum(accountInfo.getPlatform());
    // 用户标识
    request.strAcctId = accountInfo.getOpenID();
    request.strAcctAppId = accountInfo.getAppId();
    // Every push-map request sends the same platform type, 1, whatever the account's platform.
    request.ePlatformType = 1;
    // 绑定状态
    request.eBindState = eBindState;
    // 消息推送设备id类型
    request.eIdType = TVSDeviceBindType.toInternalEnum(device.bindType);
    request.strId = device.pushID;
    request.strIdExtra = device.pushIDExtra;

    AIDeviceInfo aiDeviceInfo = new AIDeviceInfo();
    aiDeviceInfo.strQua = device.qua;
    aiDeviceInfo.strIMEI = device.imei;
    aiDeviceInfo.strLC = device.lc;
    aiDeviceInfo.strMAC = device.mac;
    aiDeviceInfo.strQIMEI = device.qimei;
    aiDeviceInfo.enrollTime = device.enrollTime;
    aiDeviceInfo.bindTime = device.bindTime;
    aiDeviceInfo.strDeviceName = device.deviceName;
    aiDeviceInfo.strDeviceOEMUrl = device.deviceOEMURL;
    aiDeviceInfo.strDeviceOEM = device.deviceOEM;
    aiDeviceInfo.strDeviceType = device.deviceType;
    aiDeviceInfo.strDeviceSerial = device.deviceSerial;
    aiDeviceInfo.strDeviceId = device.deviceID;
    aiDeviceInfo.strDeviceMark = device.deviceRemark;// 设备备注
    aiDeviceInfo.strProductID = device.productID;
    aiDeviceInfo.strDSN = device.dsn;
    aiDeviceInfo.strDeviceOEMToken = device.deviceOEMToken;
    aiDeviceInfo.strDeviceExtra = device.extra; // 扩展字段
    aiDeviceInfo.strDeviceBusinessExtra = device.businessExtra;
    aiDeviceInfo.strDeviceConfigInfo = device.deviceConfig;

    request.devInfo = aiDeviceInfo;
    return request;
  }

  /**
   * Identifies the device only through a BoundItem holding the account, product id and dsn. No
   * other TVSDevice field is sent, so name, MAC and similar values are not updated by this call.
   */
  private UpdateDeiveInfoReq buildUpdateDeviceInfoReq(TVSDevice device, ArrayList<KeyValue> businessExtra, int event) {
    TVSAccountInfo accountInfo = authDelegate.getAccountInfo();
    UpdateDeiveInfoReq request = new UpdateDeiveInfoReq();

    DeviceInfo deviceInfo = new DeviceInfo();

    BoundItem boundItem = new BoundItem();
    boundItem.eAcctType = ELoginPlatform.toInternalEnum(accountInfo.getPlatform());
    // A ThirdParty account sends the fixed app id "TVS_VISITOR" instead of its own. Any other
    // platform sends accountInfo.getAppId().
    boundItem.strAcctAppId =  accountInfo.getPlatform() == ELoginPlatform.ThirdParty ? "TVS_VISITOR" : accountInfo.getAppId();
    boundItem.strAcctId = accountInfo.getOpenID();
    boundItem.strProductID = device.productID;
    boundItem.strDSN = device.dsn;
    deviceInfo.bindInfo = boundItem;

    request.deviceInfo = deviceInfo;
    // The key-value list and event number go through unchanged, and the same list object is placed
    // in the request.
    request.businessExtra = businessExtra;
    request.event = event;

    return request;
  }
}
