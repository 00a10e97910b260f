/*
 * Base presenter for a group's React Native panel, built from a group id and a device id, with the
 * group bean looked up once at construction. It reads and saves the panel's property through
 * RNPanelBusiness. The key used depends on whether the runtime object is a mesh group presenter.
 * It reacts to group removal by routing to "home" to show a removal dialog, unless a SelfRemove
 * event has marked the removal as the user's own. Subclasses decide which removal ids concern them
 * and are the ones that set and register mThingGroup.
 */
package com.calverex.smart.panel.base.presenter.v2.group;

import android.app.Activity;
import android.app.Dialog;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.api.IPropertyCallback;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panel.base.event.SelfRemove;
import com.calverex.smart.panel.base.presenter.RNPanelPresenter;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.rnplugin.trctpanelmanager.R;
import com.calverex.smart.rnplugin.trctpanelmanager.business.RNPanelBusiness;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.stencil.event.GroupNameEditEvent;
import com.calverex.stencil.event.type.GroupNameEditEventModel;

import java.util.Map;

public abstract class BaseGroupPanelPresenter extends RNPanelPresenter implements IGroupListener, GroupNameEditEvent {
    /**
     * Fixed for the presenter's life; it keys the non-mesh property calls and the title lookup.
     */
    protected final long mGroupId;
    protected String mDevId; // devId 给App面板使用
    /**
     * Snapshot taken at construction; getTitle does not use it and re-reads the group bean on each
     * call.
     */
    protected GroupBean mGroupBean;
    protected IThingGroup mThingGroup;
    /**
     * Set to true only by onEvent(SelfRemove) and never cleared here; while true, onGroupRemoved
     * shows no dialog.
     */
    protected boolean isSelfRemove;
    private Dialog mRemovedDialog = null;
    protected final RNPanelBusiness mRNPanelBusiness;

    public BaseGroupPanelPresenter(Activity context, long groupId, String devId) {
        super(context);
        this.mGroupId = groupId;
        this.mDevId = devId;
        this.mGroupBean = InnerDeviceCoreProxy.getGroupBean(groupId);
        this.mRNPanelBusiness = new RNPanelBusiness();
    }

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> callback) {
        // Adapts the network listener to the panel callback; with a null callback the result is
        // dropped, and failures report the response's error code and message rather than the
        // errorMessage argument.
        Business.ResultListener<Map> resultListener = new Business.ResultListener<Map>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Map map, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Map map, String src) {
                if (callback != null) {
                    callback.onSuccess(map);
                }
            }
        };
        // The mesh path is chosen by runtime type, so RNMeshGroupPanelPresenter and any subclass
        // of it key by device id, and every other presenter keys by group id.
        getDeviceProperty(mDevId, this instanceof RNMeshGroupPanelPresenter,resultListener);
    }

    @Override
    public void onEvent(GroupNameEditEventModel model) {
        // A group rename only tells the manager the device changed, so the panel refetches its
        // info and title.
        mManager.deviceChanged();
    }

    @Override
    public void saveDeviceProperty(String contentJson, String hatConfig, IResultCallback callback) {
        Business.ResultListener<Boolean> resultListener = new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean obj, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean obj, String src) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
        // Uses the same runtime-type test as getDeviceProperty so reads and writes hit the same
        // key.
        saveDeviceProperty(mDevId, contentJson, hatConfig, this instanceof RNMeshGroupPanelPresenter, resultListener);
    }

    public void onEvent(SelfRemove event) {
       this.isSelfRemove = true;
    }

    /**
     * On the mesh path the device id is passed as both arguments; otherwise the constant 1 and the
     * group id as a decimal string are passed, e.g. group 42 becomes "42".
     */
    private void getDeviceProperty(String devId,boolean meshGroup, Business.ResultListener<Map> resultListener) {
        if(meshGroup) {
            mRNPanelBusiness.getDeviceProperty(devId, devId, resultListener);
        }else{
            // 通、wifi group
            mRNPanelBusiness.getDeviceProperty(1, mGroupId + "", resultListener);
        }
    }

    /**
     * Public, so a caller can save with its own device id and listener; the non-mesh path ignores
     * devId.
     */
    public void saveDeviceProperty(String devId, String contentJson, String hatConfig, boolean meshGroup, Business.ResultListener<Boolean> resultListener) {
        if(meshGroup) {
            mRNPanelBusiness.saveDeviceProperty(devId, devId, contentJson, hatConfig, resultListener);
        }else{
            // 通、wifi group
            mRNPanelBusiness.saveDeviceProperty(1, mGroupId+"", contentJson, hatConfig, resultListener);
        }
    }


    /**
     * Lets each subclass decide whether a group-removal callback concerns this panel.
     */
    public abstract boolean checkGroupId(long groupId);
    @Override
    public void onDpUpdate(long groupId, String dpStr) {

    }

    @Override
    public void onDpCodeUpdate(long code, Map<String, Object> map) {

    }

    @Override
    public void onGroupInfoUpdate(long groupId) {

    }

    @Override
    public void onGroupRemoved(long groupId) {
        L.d("RNPanelPresenter", "onRemoved" + groupId);
        if (checkGroupId(groupId)) {
            // The dialog is requested only when the id matches, the removal was not
            // self-initiated, this activity is not finishing, and some activity is in the
            // foreground.
            if (!isSelfRemove && !mContext.isFinishing()) {
                if (ActivityStackUtil.getForeActivity()!=null) {
                    UrlBuilder urlBuilder = new UrlBuilder(mContext, "home");
                    urlBuilder.putString("event_type", "show_dialog");
                    urlBuilder.putString("dialog_id", "devRemove");
                    urlBuilder.putString("dialog_txt", mContext.getString(R.string.group_has_unbinded));
                    UrlRouter.execute(urlBuilder);
                }
            }
        }
    }


    @Override
    public void sendByInternet(String command, IResultCallback callback) {

    }

    @Override
    public void sendByIntranet(String command, IResultCallback callback) {

    }

    @Override
    public void getDp(String dpName, IResultCallback callback) {
        L.e("RNPanelPresenter", "rn group getDp:" + dpName);
    }

    @Override
    public String getTitle() {
        // Looked up on every call so a rename is reflected; returns an empty string once the group
        // is gone from the cache.
        GroupBean bean = InnerDeviceCoreProxy.getGroupBean(mGroupId);
        if (bean == null) {
            return "";
        }
        return bean.getName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
