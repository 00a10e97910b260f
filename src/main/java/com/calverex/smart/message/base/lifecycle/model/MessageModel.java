/*
 * A ViewModel for a message list screen: it pages messages through a repository, deletes selected
 * messages and marks them read, toggles edit mode, and routes taps on messages to device panels,
 * scenes, inspection reports or a video player. Repository calls write their outcomes into the
 * public Result and LiveData fields, which the screen observes. refresh fills mBeanResult from
 * offset 0, while loadMore fills mLoadMoreResult from an offset the caller supplies. Selection and
 * edit flags live on the MessageStatusBean items themselves, so delete, readChecked and the id
 * helpers act on whatever the passed list currently holds. Routing first resolves the home that
 * owns a device or scene and, when that is not the current home, asks the user to switch before
 * opening the target.
 */
package com.calverex.smart.message.base.lifecycle.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.IThingHomeResultCallbackEx;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.message.MessageRouterConstants;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.result.Result;
import com.calverex.smart.message.base.business.SecurityMessageBusiness;
import com.calverex.smart.message.base.lifecycle.repository.MessageRepository;
import com.calverex.smart.message.base.lifecycle.repository.MessageRepositoryImpl;
import com.calverex.smart.message.utils.StatUtils;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.video.activity.VideoActivity;
import com.calverex.smart.video.bean.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageModel extends ViewModel {
    /**
     * Number of messages requested per page by both refresh and loadMore.
     */
    public static final int LIMIT = 15;
    /**
     * Upper bound on the filtered list readChecked will send in one request; above it a dialog is
     * shown instead of marking anything.
     */
    private static final int MAXIMUM_SELECT_NUM = 200;
    /**
     * Created in the constructor; used only by jumpIpcInspectionReport to fetch the inspection
     * report target.
     */
    SecurityMessageBusiness securityMessageBusiness;

    public MessageModel() {
        securityMessageBusiness = new SecurityMessageBusiness();
    }

    /**
     * Each Result wraps two MutableLiveData; its t field carries the value, as readChecked shows
     * by posting to mHasReadCheckedResult.t directly.
     */
    public Result<List<MessageStatusBean>> mBeanResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
    public Result<List<MessageStatusBean>> mLoadMoreResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
    public Result<Boolean> mIsDeleteMutableResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
    public Result<Boolean> mHasReadCheckedResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
    public Result<Boolean> mHasReadAllResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
    /**
     * Posted by changeEdit with the new mode.
     */
    public MutableLiveData<Boolean> mIsEdit = new MutableLiveData<>();
    /**
     * Set true before the device-to-home lookup in router and set false in both of that lookup's
     * callbacks.
     */
    public MutableLiveData<Boolean> mIsShowProgress = new MutableLiveData<>();

    /**
     * Shared by every request in this class and released in onCleared.
     */
    protected final MessageRepository mRepository = new MessageRepositoryImpl();


    /**
     * Data type 4 fetches by source id with a fixed first argument of 1, and any other type
     * fetches the list for that type; e.g. loadMore(4, "s", 15) asks for up to 15 messages of
     * source s starting at offset 15.
     */
    public void loadMore(int dataType, String sourceId, int offset) {
        if (dataType != 4) {
            mRepository.requestMessageListByType(dataType, offset, LIMIT, mLoadMoreResult);
        } else {
            mRepository.requestMessageBySrcId(1, sourceId, offset, LIMIT, mLoadMoreResult);
        }
    }

    /**
     * Same branching as loadMore, but always from offset 0 and into mBeanResult, so observers can
     * tell a reload apart from an appended page.
     */
    public void refresh(int dataType, String sourceId) {
        if (dataType != 4) {
            mRepository.requestMessageListByType(dataType, 0, LIMIT, mBeanResult);
        } else {
            mRepository.requestMessageBySrcId(1, sourceId, 0, LIMIT, mBeanResult);
        }
    }

    /**
     * With status 1, checked items are deleted by their source ids; otherwise by their message
     * ids. An empty list, or a list with no checked item that has data, returns without any
     * request.
     */
    public void delete(Context context, List<MessageStatusBean> mTBeans, int status, String title) {
        if (null == mTBeans || mTBeans.size() == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        String msgIds = "";
        String msgSrcIds = "";
        if (status == 1) {
            msgSrcIds = getMsgSrcIds(mTBeans);
            if (TextUtils.isEmpty(msgSrcIds)) {
                return;
            }
        } else {
            // Builds the same comma-joined string as getIds; e.g. checked ids a and b give "a,b"
            // once the trailing comma is removed.
            for (MessageStatusBean tBean : mTBeans) {
                if (tBean.isChecked() && null != tBean.getData()) {
                    builder.append(tBean.getData().getId()).append(",");
                }
            }
            if (builder.length() > 0) {
                builder.delete(builder.length() - 1, builder.length());
            }
            msgIds = builder.toString();
            if (TextUtils.isEmpty(msgIds)) {
                return;
            }
        }
        // Exactly one of msgIds and msgSrcIds is non-empty here, and the other is passed as "".
        // The first item's type is sent for the whole batch.
        mRepository.deleteMessageByIds(mTBeans.get(0).getType(), msgIds, msgSrcIds, mIsDeleteMutableResult);
    }

    /**
     * Only type 5 items react to a click: they open the details screen with type 4 and the source
     * id, which is the source-id query path that refresh and loadMore take. Clicks on other types
     * do nothing.
     */
    public void onItemClick(Activity activity, final MessageStatusBean mTBean) {
        if (mTBean.getType() == 5) {
            //跳转到详情
            Bundle bundle = new Bundle();
            bundle.putInt("type", 4);
            bundle.putString("msg_src_id", mTBean.getData().getMsgSrcId());
            UrlRouter.execute(activity, MessageRouterConstants.getUri("message_details"), bundle);
        }
    }

    /**
     * Only data type 1 issues a request; for 3 and every other type mHasReadAllResult is never
     * posted.
     */
    public void readAll(int dataType) {
        switch (dataType) {
            case 1:
                mRepository.readAllMessages(dataType, mHasReadAllResult);
                break;
            case 3:
                break;
            default:
                break;
        }
    }

    /**
     * Proceeds only for data type 1. The list is first reduced to unread items, and that count is
     * compared with MAXIMUM_SELECT_NUM before getIds keeps only the checked ones. For example, 250
     * unread items with 3 checked still lead to the dialog.
     */
    public void readChecked(Context context, List<MessageStatusBean> mTBeans, int dataType) {
        switch (dataType) {
            case 1:
                break;
            default:
                return;
        }
        if (mTBeans != null) {
            mTBeans = filterHasNotRead(mTBeans);
        }
        if (mTBeans == null || mTBeans.size() <= MAXIMUM_SELECT_NUM) {
            String msgIds = getIds(mTBeans);
            if (!TextUtils.isEmpty(msgIds)) {
                mRepository.readMessageByIds(dataType, msgIds, mHasReadCheckedResult);
            } else {
                // Nothing unread is checked, so success is posted directly and observers see the
                // same outcome as after a request.
                mHasReadCheckedResult.t.postValue(true);
            }
        } else {
            // The limit is formatted into the message. The confirm handler is empty, so confirming
            // marks nothing.
            FamilyDialogUtils.showConfirmAndCancelDialog(context,
                    String.format(context.getString(R.string.thing_message_info_selected_too_many), MAXIMUM_SELECT_NUM),
                    "", new FamilyDialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                        }
                    });
        }
    }

    /**
     * Returns a new list of the items whose data reports unread, in their original order; the
     * input list is not modified.
     */
    private List<MessageStatusBean> filterHasNotRead(List<MessageStatusBean> mTBeans) {
        List<MessageStatusBean> mSelectBean = new ArrayList<>();
        for (MessageStatusBean tBean : mTBeans) {
            if (tBean.getData().isHasNotRead()) {
                mSelectBean.add(tBean);
            }
        }
        return mSelectBean;
    }

    /**
     * Joins the ids of checked items that have data with commas and returns "" when there are
     * none. readChecked and the non-source branch of delete rely on that empty result to skip the
     * request.
     */
    public String getIds(List<MessageStatusBean> mTBeans) {
        StringBuilder builder = new StringBuilder();
        for (MessageStatusBean tBean : mTBeans) {
            if (tBean.isChecked() && null != tBean.getData()) {
                builder.append(tBean.getData().getId()).append(",");
            }
        }
        if (builder.length() > 0) {
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString();
    }

    /**
     * Entering edit mode clears every check so that a new selection starts empty; leaving it keeps
     * the check flags. postValue lets this be called off the main thread.
     */
    public void changeEdit(boolean isEdit, List<MessageStatusBean> mTBeans) {
        for (MessageStatusBean tBean : mTBeans) {
            tBean.setEdit(isEdit);
            if (isEdit) {
                tBean.setChecked(false);
            }
        }
        mIsEdit.postValue(isEdit);
    }

    /**
     * Same joining as getIds but over source ids; delete uses it when status is 1.
     */
    public String getMsgSrcIds(List<MessageStatusBean> mTBeans) {
        StringBuilder builder = new StringBuilder();
        for (MessageStatusBean tBean : mTBeans) {
            if (tBean.isChecked() && null != tBean.getData()) {
                builder.append(tBean.getData().getMsgSrcId()).append(",");
            }
        }
        if (builder.length() > 0) {
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString();
    }

    /**
     * Lets the repository release its resources once the ViewModel is discarded.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        mRepository.onDestroy();
    }

    /**
     * Logs a statistics event with the message id, then routes by the host of the action URL. An
     * empty action URL ends here, after the event.
     */
    public void router(final Activity context, final MessageStatusBean tBean) {
        Map<String, String> paras = new HashMap<>();
        paras.put("message_id", tBean.getData().getId());
        StatUtils.event("19u83Z9wofCEb6uY6U5t1", paras);

        final String actionURL = tBean.getData().getActionURL();
        if (TextUtils.isEmpty(actionURL)) {
            return;
        }
        final Uri uri = Uri.parse(actionURL);
        //相关的设备
        if (TextUtils.equals(uri.getHost(), "panel") || TextUtils.equals(uri.getHost(), "cameraPanel")) {
            final String devId = uri.getQueryParameter("devId");
            mIsShowProgress.postValue(true);
            mRepository.getFamilyByDevice(devId, new Business.ResultListener<FamilyGroupBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, final FamilyGroupBean bean, String apiName) {
                    mIsShowProgress.postValue(false);
                    NetworkErrorHandler.showErrorTip(context, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, final FamilyGroupBean bean, String businessApi) {
                    mIsShowProgress.postValue(false);
                    AbsFamilyService service = (AbsFamilyService) MicroServiceManager.getInstance().
                            findServiceByInterface(AbsFamilyService.class.getName());
                    if (null == service) {
                        return;
                    }

                    // Inspection messages skip the home check and open the report for the device's
                    // home id, even when that home is not current.
                    if (null != tBean.getData() && !TextUtils.isEmpty(tBean.getData().getMsgCode())
                            && "ipc_inspection".equals(tBean.getData().getMsgCode())) {
                        // 设备巡检消息卡片跳转
                        jumpIpcInspectionReport(context, tBean, bean.getId(), devId);
                        return;
                    }

                    // The device opens directly when its home is the current one or is shared. A
                    // panel host goes through the panel service, which checks the device and shows
                    // the removal tip; cameraPanel is opened as a URL.
                    if (service.getCurrentHomeId() == bean.getId().longValue() || bean.isSharing()) {
                        if (TextUtils.equals(uri.getHost(), "panel")) {
                            final AbsPanelCallerService panelService = (AbsPanelCallerService) MicroServiceManager.getInstance()
                                    .findServiceByInterface(AbsPanelCallerService.class.getName());
                            if (panelService != null) {
                                panelService.goPanelWithCheckAndTip(context, devId, R.string.thing_messageCenter_deviceRemove_tips);
                            }
                        } else {
                            UrlRouter.execute(context, actionURL);
                        }

                    } else {
                        // Otherwise the user is asked to switch homes. Cancel simply closes the
                        // dialog; confirm switches the current home and fetches its details.
                        FamilyDialogUtils.showConfirmAndCancelDialog(context,
                                String.format(context.getString(R.string.thing_messageCenter_deviceShowInHome_tips), bean.getName()),
                                "", context.getString(R.string.thing_messageCenter_change_home),
                                context.getString(R.string.thing_ez_status_failed_know), new BooleanConfirmAndCancelListener() {
                                    @Override
                                    public boolean onCancel(Object o) {
                                        return true;
                                    }

                                    @Override
                                    public boolean onConfirm(Object o) {
                                        ProgressUtils.showLoadingViewFullPage(context);
                                        service.shiftCurrentFamily(bean.getId(), bean.getName());
                                        // The target opens only in onSuccess, after the switched
                                        // home's details arrive; on error the loading view is
                                        // hidden and only a tip is shown.
                                        service.getHomeDetail(new IThingHomeResultCallbackEx() {
                                            @Override
                                            public void onError(String s, String s1) {
                                                ProgressUtils.hideLoadingViewFullPage();
                                                NetworkErrorHandler.showErrorTip(context, s, s1);
                                            }

                                            @Override
                                            public void onSuccess(HomeBean homeBean, boolean isLocalHome) {
                                                ProgressUtils.hideLoadingViewFullPage();
                                                if (TextUtils.equals(uri.getHost(), "panel")) {
                                                    final AbsPanelCallerService panelService = (AbsPanelCallerService) MicroServiceManager.getInstance()
                                                            .findServiceByInterface(AbsPanelCallerService.class.getName());
                                                    if (panelService != null) {
                                                        panelService.goPanelWithCheckAndTip(context, devId, R.string.thing_messageCenter_deviceRemove_tips);
                                                    }
                                                } else {
                                                    UrlRouter.execute(context, actionURL);
                                                }
                                            }
                                        }, false);
                                        return true;
                                    }
                                });
                    }
                }
            });
        } else if (TextUtils.equals(uri.getHost(), "editScene")) {//联动
            final String sceneId = uri.getQueryParameter("sceneId");
            mRepository.getFamilyByScene(sceneId, new Business.ResultListener<FamilyGroupBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, FamilyGroupBean bean, String apiName) {
                    NetworkErrorHandler.showErrorTip(context, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, final FamilyGroupBean bean, String businessApi) {

                    AbsFamilyService service = (AbsFamilyService) MicroServiceManager.getInstance().
                            findServiceByInterface(AbsFamilyService.class.getName());
                    if (null == service) {
                        return;
                    }

                    // Matching home opens the scene at once. On confirm, the home is switched and
                    // the URL opens immediately, without waiting for home details.
                    if (service.getCurrentHomeId() == bean.getId().longValue()) {
                        UrlRouter.execute(context, actionURL);
                    } else {
                        FamilyDialogUtils.showConfirmAndCancelDialog(context,
                                String.format(context.getString(R.string.thing_messageCenter_autoShowInHome_tips),
                                        bean.getName()), "", context.getString(R.string.thing_messageCenter_change_home),
                                context.getString(R.string.thing_ez_status_failed_know),
                                new BooleanConfirmAndCancelListener() {
                                    @Override
                                    public boolean onCancel(Object o) {
                                        return true;
                                    }

                                    @Override
                                    public boolean onConfirm(Object o) {
                                        service.shiftCurrentFamily(bean.getId(), bean.getName());
                                        UrlRouter.execute(context, actionURL);
                                        return true;
                                    }
                                });
                    }
                }
            });
        } else if (TextUtils.equals(uri.getHost(), "executeFail")) {
            Bundle bundle = new Bundle();
            bundle.putLong("time", tBean.getData().getTime());
            UrlRouter.execute(context, actionURL, bundle);
        } else {
            UrlRouter.execute(context, actionURL);
        }
    }

    /**
     * 巡检消息跳转
     */
    final void jumpIpcInspectionReport(Context context, MessageStatusBean tBean, long homeId, String devId) {
        String inspectionReportId = "";
        if (null != tBean.getData().getExtendParams()
                && JSON.parseObject(tBean.getData().getExtendParams()).containsKey("inspectionReportId")) {
            inspectionReportId = "" + JSON.parseObject(tBean.getData().getExtendParams()).getInteger("inspectionReportId");
        }
        // Without the business object no request is made and nothing opens.
        if (null == securityMessageBusiness) {
            return;
        }
        securityMessageBusiness.getVideoCheckUrlConfig(inspectionReportId,
                tBean.getData().getTime(), true, homeId + "", devId, "", ThingUtil.getLang(context),
                new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String apiName) {
                        NetworkErrorHandler.showErrorTip(context, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String apiName) {
                        // Only a non-null result is handed on for routing.
                        if (null != jsonObject) {
                            jumpToCloudWebContainer(context, jsonObject);
                        }
                    }
                });
    }

    /**
     * 按 type 跳转网页容器（1）或小程序（2）
     */
    private void jumpToCloudWebContainer(Context context, JSONObject result) {
        BusinessResponse response = new BusinessResponse();
        try {
            int type = result.getInteger("type");
            String url = result.getString("url");
            if (1 == type) {
                Bundle bundle = new Bundle();
                bundle.putString("bizOwner", "ipc");
                bundle.putString("Uri", url);
                // Falls back to the application object when no context is given.
                UrlRouter.execute(UrlRouter.makeBuilder(null == context ? ThingSdk.getApplication() : context, "thingweb", bundle));
            } else if (2 == type) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                UrlRouter.execute(new UrlBuilder(context, "miniApp").putExtras(bundle));
            }
        } catch (Exception e) {
            L.e("MessageModel", "jumpToCloudWebContainer error: " + e.getMessage());
        }
    }

    /**
     * Starts VideoActivity directly rather than through the router, passing the media url, the
     * enum name of the type, the title, the time and the rotation of the message.
     */
    public void media(Context context, String url, MediaType type, MessageStatusBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("message_media_url", url);
        bundle.putString("message_media_type", type.name());
        bundle.putString("message_media_title", bean.getData().getMsgTypeContent());
        bundle.putLong("message_media_date", bean.getData().getTime());
        bundle.putInt("message_media_rotate", bean.getData().getImageRotate());

        String actionURL = bean.getData().getActionURL();
        // A camera uuid is added only when the action URL points at a panel or cameraPanel host;
        // otherwise the bundle carries no device id.
        if (!TextUtils.isEmpty(actionURL)) {
            Uri uri = Uri.parse(actionURL);
            if (TextUtils.equals(uri.getHost(), "panel") || TextUtils.equals(uri.getHost(), "cameraPanel")) {
                String devId = uri.getQueryParameter("devId");
                bundle.putString("extra_camera_uuid", devId);
            }
        }
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
