/*
 * Manages device sharing from the current user's side: it lists sharers and received shares,
 * shares devices or a group with another account, removes shares, builds share links and manages
 * recent share contacts. The use case is resolved once in the constructor. Each method forwards
 * its arguments to it and turns the callback into a handler message tagged with a WHAT_ code, so
 * results reach the handler's owner asynchronously. Every request returns without any message if
 * the service is missing, and onDestroy forwards to the use case. averageAssign is a standalone
 * static helper that splits a list into fixed-size chunks.
 */
package com.calverex.smart.sharedevice.model;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;

import java.util.ArrayList;
import java.util.List;

public class SharedModel extends BaseModel implements ISharedModel {
    /**
     * Success codes sit in the range 0x30 to 0x38 (48 to 56), so they stay apart from the negative
     * failure codes below.
     */
    public static final int WHAT_ADD_SENT_SUCCESS = 0x30;
    public static final int WHAT_REMOVE_SENT_SUCCESS = 0x31;
    public static final int WHAT_GET_SENT_LIST_SUCCESS = 0x32;
    public static final int WHAT_GET_RECEIVED_LIST_SUCCESS = 0x33;
    public static final int WHAT_UPDATE_NICKNAME_SUCCESS = 0x34;
    public static final int WHAT_SHARE_DEV_TO_USER_SUCCESS = 0x35;
    public static final int WHAT_SHARE_DEV_CREATE_LINK_SUCCESS = 0x36;
    public static final int WHAT_DEV_SHARE_USER_LIST_SUCCESS = 0x37;
    public static final int WHAT_DELETE_SHARED_CONTRACT_SUCCESS = 0x38;
    /**
     * Failures use negative codes. WHAT_ERROR covers any generic failure, and
     * WHAT_USER_DIFFIENT_COUNTRY is used when a share attempt fails with
     * ERROR_USER_DIFFIENT_COUNTRY as its error code.
     */
    public static final int WHAT_ERROR = -0x1e;
    public static final int WHAT_USER_DIFFIENT_COUNTRY = -0x1f;
    public static final String ERROR_USER_DIFFIENT_COUNTRY = "USER_DIFFIENT_COUNTRY_URL";
    private IDeviceShareUseCase mDeviceShareUseCase;

    public SharedModel(Context context, SafeHandler handler) {
        super(context, handler);
        AbsDeviceShareUseCaseService service = MicroContext.findServiceByInterface(AbsDeviceShareUseCaseService.class.getName());
        if (service != null) {
            mDeviceShareUseCase = service.obtainDeviceShareUseCase();
        }
    }

    @Override
    public void getSentList() {
        // The current relation id is read even before the null check, and it is passed as the home
        // whose sharers are listed.
        long homeId = DeviceShareDataHelper.getCurrentRelationId();
        if (mDeviceShareUseCase == null) {
            return;
        }
        IThingResultCallback<List<SharedUserInfoBean>> thingResultCallback = new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> sharedUserInfoBeans) {
                resultSuccess(WHAT_GET_SENT_LIST_SUCCESS, sharedUserInfoBeans);
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(WHAT_ERROR, errorCode, error);
            }
        };
        mDeviceShareUseCase.getSharerListInHome(homeId, thingResultCallback);
    }

    @Override
    public void getReceivedList() {
        if (mDeviceShareUseCase == null) {
            return;
        }
        IThingResultCallback<List<SharedUserInfoBean>> thingResultCallback = new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> sharedUserInfoBeans) {
                resultSuccess(WHAT_GET_RECEIVED_LIST_SUCCESS, sharedUserInfoBeans);
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(WHAT_ERROR, errorCode, error);
            }
        };
        mDeviceShareUseCase.getShareReceivedUserList(thingResultCallback);
    }

    @Override
    public void onDestroy() {
        if (mDeviceShareUseCase != null) {
            mDeviceShareUseCase.onDestroy();
        }
    }

    /**
     * Shares the listed devices with userAccount in the given region. On success the returned
     * SharedUserInfoBean is posted under WHAT_SHARE_DEV_TO_USER_SUCCESS, the same code
     * addGroupToMember uses.
     */
    public void addDevsToMember(long relationId, String sharerNickName, final String userAccount, final List<String> devsIdList, String regionCode) {
        if (mDeviceShareUseCase == null) {
            return;
        }

        mDeviceShareUseCase.addDeviceShare(relationId, sharerNickName, userAccount, devsIdList, regionCode, new IThingResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean sharedUserInfoBean) {
                resultSuccess(WHAT_SHARE_DEV_TO_USER_SUCCESS, sharedUserInfoBean);
                // update matter acl;
                if (devsIdList != null && devsIdList.size() > 0) {
                    DeviceShareDataHelper.writeMatterAcl(devsIdList.get(0));
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                // The country-mismatch branch needs a non-empty device list to build its payload.
                // With a null or empty list, even that error code falls through to a plain
                // WHAT_ERROR.
                if (ERROR_USER_DIFFIENT_COUNTRY.equals(errorCode) && devsIdList != null && !devsIdList.isEmpty()) {
                    Message message = mHandler.obtainMessage(WHAT_USER_DIFFIENT_COUNTRY);
                    Result result = new Result(errorCode, error);
                    // The mismatch payload joins the account and the first device id with "&". For
                    // example, account "user1" and devices ["dev42", "dev43"] give "user1&dev42",
                    // so the receiver can retry for that account and device.
                    result.obj = userAccount + "&" + devsIdList.get(0);
                    message.obj = result;
                    mHandler.sendMessage(message);
                } else {
                    resultError(WHAT_ERROR, errorCode, error);
                }
            }
        });
    }

    public void addGroupToMember(long relationId, String sharerNickName, final String userAccount, final long groupId) {
        if (mDeviceShareUseCase == null) {
            return;
        }
        mDeviceShareUseCase.addGroupShare(relationId, sharerNickName, userAccount, groupId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String error) {
                // Unlike the device variant, there is no list to check. The payload appends the
                // numeric groupId, for example "user1&12".
                if (ERROR_USER_DIFFIENT_COUNTRY.equals(errorCode)) {
                    Message message = mHandler.obtainMessage(WHAT_USER_DIFFIENT_COUNTRY);
                    Result result = new Result(errorCode, error);
                    result.obj = userAccount + "&" + groupId;
                    message.obj = result;
                    mHandler.sendMessage(message);
                } else {
                    resultError(WHAT_ERROR, errorCode, error);
                }
            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_SHARE_DEV_TO_USER_SUCCESS, null);
            }
        });
    }

    @Override
    public void removeMember(String uid) {
        // A null uid throws NullPointerException here, and a non-numeric one makes Long.parseLong
        // throw NumberFormatException, both before the use-case check. For example, "12345"
        // becomes sharer id 12345L.
        if(uid.isEmpty()) return;
        long sharerId = Long.parseLong(uid);

        if (mDeviceShareUseCase == null) {
            return;
        }
        mDeviceShareUseCase.removeUserShare(sharerId, new IResultCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(WHAT_REMOVE_SENT_SUCCESS);
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(WHAT_ERROR, errorCode, error);
            }
        });
    }

    /**
     * Parsing works as in removeMember, but this path removes shared devices from that user.
     * Success is posted with the same WHAT_REMOVE_SENT_SUCCESS code, so the handler cannot tell
     * the two removals apart by code.
     */
    public void removeReceiveMember(String uid) {
        if(uid.isEmpty()) return;
        long sharerId = Long.parseLong(uid);

        if (mDeviceShareUseCase == null) {
            return;
        }
        mDeviceShareUseCase.removeDevicesFromUser(sharerId, new IResultCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(WHAT_REMOVE_SENT_SUCCESS);
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(WHAT_ERROR, errorCode, error);
            }
        });
    }

    /**
     * The paging values offset, page and pageSize reach the use case unchanged, and the link
     * result bean is posted under WHAT_SHARE_DEV_CREATE_LINK_SUCCESS.
     */
    public void getSharedLink(String devId, int homeId, long offset, int page, int pageSize) {
        if (mDeviceShareUseCase == null) {
            return;
        }
        mDeviceShareUseCase.getDeviceShareMessage(devId, homeId, offset, page, pageSize, new IThingResultCallback<ShareDeviceLinkResultBean>() {
            @Override
            public void onSuccess(ShareDeviceLinkResultBean shareDeviceLinkBean) {
                resultSuccess(WHAT_SHARE_DEV_CREATE_LINK_SUCCESS, shareDeviceLinkBean);
            }
            @Override
            public void onError(String errorCode, String error) {
                resultError(WHAT_ERROR, errorCode, error);
            }
        });
    }

    /**
     * This overload posts a message with only the what code and no obj. It does nothing when the
     * handler is null.
     */
    public void resultSuccess(int what) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(what);
            mHandler.sendMessage(message);
        }
    }

    public void queryContactByPage(int limit, int page) {
        if (mDeviceShareUseCase == null) {
            return;
        }

        // limit and page are forwarded in that order, and the whole contact list bean becomes the
        // success payload.
        mDeviceShareUseCase.getRecentSharedContactList(limit, page, new IThingResultCallback<ShareDevicesContactListResultBean>() {
            @Override
            public void onSuccess(ShareDevicesContactListResultBean shareDevicesContactListResultBean) {
                resultSuccess(WHAT_DEV_SHARE_USER_LIST_SUCCESS, shareDevicesContactListResultBean);
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(WHAT_ERROR, errorCode, error);
            }
        });
    }

    public void deleteSharedContract(String recentShareId) {
        if (mDeviceShareUseCase == null) {
            return;
        }
        // The Boolean from the use case is not inspected. Any success callback posts a null
        // payload, even if the value is false.
        mDeviceShareUseCase.deleteSharedContact(recentShareId, new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                resultSuccess(WHAT_DELETE_SHARED_CONTRACT_SUCCESS, null);
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(WHAT_ERROR, errorCode, error);
            }
        });
    }

    /**
     * Throws ArithmeticException when n is 0, and an empty source returns an empty list.
     */
    public static <T> List<List<T>> averageAssign(List<T> source, int n) {
        // split into groups of n elements, the last group takes what is left
        int groupCount = source.size() / n;
        if (source.size() % n > 0) {
            groupCount++;
        }
        List<List<T>> result = new ArrayList<List<T>>();
        for (int i = 0; i < groupCount; i++) {
            // Each group is a subList view of source, so later structural changes to source
            // invalidate the returned groups. For 7 items with n = 3, the groups span [0,3), [3,6)
            // and [6,7).
            result.add(i == groupCount - 1 ? source.subList(i * n, source.size()) : source.subList(i * n, (i + 1) * n));
        }
        return result;
    }
}
