/*
 * Dissolves a group, either by leaving a shared group through a server business call or by
 * dismissing a mesh or ordinary group instance. removeGroup stores the caller's callback and group
 * id, then clears the cached dismiss callback so the next getDismissCallback captures this call's
 * values. The dismiss callback tells the device service with onGroupDissolved before it forwards
 * success. A group missing from the cache, or with no group instance, is treated as already
 * dissolved.
 */
package com.calverex.smart.commonbiz.manager.remove;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.commonbiz.business.ShareGroupRemoveBusiness;
import com.calverex.smart.commonbiz.utils.DeviceCoreProxy;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.GroupBean;

public class GroupRemoveManager extends AbsRemoveManager {
    /**
     * Per-call state. A new removeGroup overwrites it; each dismiss callback keeps the caller and
     * group id of its own call.
     */
    private IResultCallback mDismissCallback;
    private IResultCallback mCallback;
    private String mCurrentGroupId;
    private ShareGroupRemoveBusiness shareGroupRemoveBusiness;

    /**
     * Created for each removeGroup call. It keeps mCallback and mCurrentGroupId as they were when
     * it is created.
     */
    private IResultCallback getDismissCallback() {
        // The null check makes repeated calls within one removeGroup return the same instance.
        if (null == mDismissCallback) {
            final IResultCallback callback = mCallback;
            final long groupId = getGroupId();
            mDismissCallback = new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (null == callback) {
                        return;
                    }
                    callback.onError(code, error);
                }

                @Override
                public void onSuccess() {
                    AbsDeviceService mService = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
                    // A group id of 0, which an unparsable id string produces, skips
                    // onGroupDissolved but still reports success.
                    long mGroupId = groupId;
                    if (0 != mGroupId && mService != null) {
                        mService.onGroupDissolved(mGroupId);
                    }
                    if (null != callback) {
                        callback.onSuccess();
                    }
                }
            };
        }
        return mDismissCallback;
    }

    private long getGroupId() {
        return parse2Long(mCurrentGroupId, 0);
    }

    /**
     * e.g. "123" gives 123, while "abc" or null gives defaultValue.
     */
    private long parse2Long(String value, long defaultValue) {

        if (value != null) {

            try {

                return Long.parseLong(value);

            } catch (NumberFormatException ex) {

                return defaultValue;

            }

        }

        return defaultValue;

    }

    private void removeSharedGroup(long groupId, IResultCallback callback) {
        // The business object is created on first use and reused by later shared-group removals.
        if (shareGroupRemoveBusiness == null) {
            shareGroupRemoveBusiness = new ShareGroupRemoveBusiness();
        }
        shareGroupRemoveBusiness.removeShareGroup(groupId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean bean, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.errorCode, businessResponse.errorMsg);
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean bean, String apiName) {
                // Unlike the dismiss path, the caller hears success before onGroupDissolved runs.
                if (callback != null) {
                    callback.onSuccess();
                }
                AbsDeviceService mService = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
                if (mService != null) {
                    mService.onGroupDissolved(groupId);
                }
            }
        });
    }


    @Override
    public void removeDevice(String devId, ISingleDeviceRemoveResultCallback callback) {
        // The device id is passed on unchanged as the group id.
        removeGroup(devId, callback);
    }

    @Override
    public void removeGroup(String groupId, IResultCallback callback) {
        mCallback = callback;
        mCurrentGroupId = groupId;
        mDismissCallback = null;
        // The cache lookup uses the parsed id, so an unparsable id is looked up as 0.
        GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(getGroupId());
        if (groupBean == null) {
            getDismissCallback().onSuccess();
            return;
        }
        if (groupBean.isShare()) {
            // delete shared group
            removeSharedGroup(groupBean.getId(), callback);
            return;
        }
        // A mesh group uses the sig mesh instance when a sig mesh bean exists for its mesh id, and
        // the blue mesh instance otherwise.
        if (1 == groupBean.getType()) {//Mesh group
            IThingGroup mGroup;
            if (getSigMeshBean(groupBean.getMeshId()) != null) {//access sig mesh
                mGroup = getSigMeshGroupInstance(groupBean.getId());
            } else {
                mGroup = getBlueMeshGroupInstance(groupBean.getId());
            }
            if (null == mGroup) {
                getDismissCallback().onSuccess();
                return;
            }
            mGroup.dismissGroup(getDismissCallback());
        } else {
            // Any other group type is dismissed through a core group instance, with the same
            // success fallback when no instance is returned.
            IThingGroup mGroup
                    = DeviceCoreProxy.newGroupInstance(groupBean.getId());
            if (null == mGroup) {
                getDismissCallback().onSuccess();
                return;
            }
            mGroup.dismissGroup(getDismissCallback());
        }
    }
}
