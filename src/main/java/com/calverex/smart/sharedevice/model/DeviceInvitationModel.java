/*
 * Handles the device-invitation flow on top of the device-share use case: it parses a scanned
 * short link into a share code, fetches invitation details for a code, and accepts an invitation.
 * The use case is looked up once in the constructor. Each request forwards to it, and the
 * asynchronous callback turns the outcome into a message on the inherited handler, tagged with one
 * of the WHAT_ constants, so the handler's owner reads results from there. If the service was not
 * found, every request does nothing. onDestroy passes the teardown on to the use case.
 */
package com.calverex.smart.sharedevice.model;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;

public class DeviceInvitationModel extends BaseModel implements IDeviceInvitationModel {
    // 获取邀请码
    public static final int WHAT_GET_INVITATION_INFO_SUCCESS = 2;
    public static final int WHAT_GET_INVITATION_INFO_FAILED = 3;
    // 共享设备
    public static final int WHAT_INVITATION_ACCEPT_SUCCESS = 4;
    public static final int WHAT_INVITATION_ACCEPT_FAILED = 5;

    /**
     * These are the outcome codes of resolveShortLinkInfo. A success message carries the share
     * code as obj. A failure carries either a text or, when sendErrorMessage received an empty
     * text, no obj at all.
     */
    public static final int WHAT_PARSE_RESULT_SUCCESS = 18;
    public static final int WHAT_PARSE_RESULT_FAILED = 19;

    private IDeviceShareUseCase mDeviceShareUseCase;
    private SafeHandler handler = new SafeHandler(Looper.getMainLooper());

    /**
     * When no AbsDeviceShareUseCaseService is registered, the use case stays null. Every request
     * method then returns at once without posting any message, so the handler never hears back.
     */
    public DeviceInvitationModel(Context context, SafeHandler handler) {
        super(context, handler);
        AbsDeviceShareUseCaseService service = MicroContext.findServiceByInterface(AbsDeviceShareUseCaseService.class.getName());
        if (service != null) {
            mDeviceShareUseCase = service.obtainDeviceShareUseCase();
        }
    }

    @Override
    public void resolveShortLinkInfo(String shortLink) {
        if (mDeviceShareUseCase == null) {
            return;
        }

        mDeviceShareUseCase.getScanResult(shortLink, new IThingResultCallback<ShortLinkScanBean>() {
            @Override
            public void onSuccess(ShortLinkScanBean result) {
                // Links whose action name is not device sharing are dropped here, and neither a
                // success nor a failure message is sent.
                if ("APP_DEVICE_SHARE".equals(result.getActionName())) {
                    User user = DeviceShareDataHelper.getCurrentUser();
                    // The code is posted only when the signed-in user's region code is known and
                    // equals the link's deploy region. For example, region "EU" with deploy "EU"
                    // posts the code, while "EU" with deploy "US" posts the localized
                    // country-mismatch text.
                    if (user != null && user.getDomain() != null && !TextUtils.isEmpty(user.getDomain().getRegionCode())) {
                        if (TextUtils.equals(user.getDomain().getRegionCode(), result.getDeploy())) {
                            Message message = mHandler.obtainMessage(WHAT_PARSE_RESULT_SUCCESS, result.getCode());
                            mHandler.sendMessage(message);
                        } else {
                            sendErrorMessage(mContext.getString(R.string.thing_share_country_different_error));
                        }
                    } else {
                        // With no user, domain or region code, the failure text is empty, which
                        // sendErrorMessage turns into a failure message without obj.
                        sendErrorMessage("");
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                sendErrorMessage(errorMessage);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where the constructor found no service.
        if (mDeviceShareUseCase != null) {
            mDeviceShareUseCase.onDestroy();
        }
    }

    @Override
    public void acceptDeviceInvitation(AcceptShareRequestBean acceptShareRequestBean, final String devId) {
        if (mDeviceShareUseCase == null) {
            return;
        }
        mDeviceShareUseCase.acceptDeviceInvitation(acceptShareRequestBean, new IResultCallback() {
            @Override
            public void onSuccess() {
                // The success message is queued before the Matter ACL for devId is written, so the
                // handler may react before that write has run.
                resultSuccess(WHAT_INVITATION_ACCEPT_SUCCESS, null);
                // update matter acl
                DeviceShareDataHelper.writeMatterAcl(devId, false, true);
            }
            @Override
            public void onError(String errorCode, String error) {
                resultError(WHAT_INVITATION_ACCEPT_FAILED, errorCode, error);
            }
        });
    }

    /**
     * A null or empty text yields a WHAT_PARSE_RESULT_FAILED message with a null obj, so receivers
     * must allow for that. Any other text travels as obj.
     */
    private void sendErrorMessage(String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            mHandler.sendEmptyMessage(WHAT_PARSE_RESULT_FAILED);
        } else {
            Message message = mHandler.obtainMessage(WHAT_PARSE_RESULT_FAILED, errorMsg);
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void fetchDeviceInvitationInfo(String invitationCode) {
        if (mDeviceShareUseCase == null) {
            return;
        }

        IThingResultCallback<ShareShortLinkResult> thingResultCallback = new IThingResultCallback<ShareShortLinkResult>() {
            @Override
            public void onSuccess(ShareShortLinkResult shareShortLinkResult) {
                resultSuccess(WHAT_GET_INVITATION_INFO_SUCCESS, shareShortLinkResult);
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(WHAT_GET_INVITATION_INFO_FAILED, errorCode, error);
            }
        };
        // The invitation code goes to the use case's short-link resolver, and the resolved
        // ShareShortLinkResult is passed unchanged as the success payload.
        mDeviceShareUseCase.resolveShortLinkResult(invitationCode, thingResultCallback);
    }
}
