/*
 * Shows and maintains the list of users one device is shared with. The constructor registers on
 * the event bus and takes the share use case from the service registry. It then loads the device
 * from the local cache before setting the top tip, so showView always sees what initData found.
 * refreshData pages users into userInfoBeans and hands the whole list to the view. onDeleteItem
 * and the remove and update events then edit that same list and report the changed row's index,
 * which keeps list positions and view rows aligned. onDestroy undoes the event-bus registration.
 */
package com.calverex.smart.sharedevice.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.sharedevice.message.SharedRemoveEvent;
import com.calverex.smart.sharedevice.message.SharedUpdateEvent;
import com.calverex.smart.sharedevice.ui.DevShareDetailActivity;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.IMemberShareManagerView;
import com.calverex.stencil.event.AddUserEvent;
import com.calverex.stencil.event.type.AddUserEventModel;

import java.util.ArrayList;
import java.util.List;

public class MemberSharedManagerPresenter extends BasePresenter implements AddUserEvent {

    private static final String TAG = "DevShareEditPresenter";
    protected Context mContext;
    protected final IMemberShareManagerView mView;

    private List<SharedUserInfoExtBean> userInfoBeans = new ArrayList<>();

    /**
     * Stays null when no use-case service is registered, and refreshData then does nothing.
     */
    private IDeviceShareUseCase mDeviceShareUseCase;

    private String mDevId;
    private DeviceBean deviceBean;

    /**
     * Set only in showView and never put back to false.
     */
    private boolean isBleAndWifi = false;

    public MemberSharedManagerPresenter(Context context, IMemberShareManagerView view, String devId) {
        this.mContext = context;
        this.mView = view;
        this.mDevId = devId;

        ThingSdk.getEventBus().register(this);
        AbsDeviceShareUseCaseService useCaseService = MicroContext.findServiceByInterface(AbsDeviceShareUseCaseService.class.getName());
        if (useCaseService != null) {
            mDeviceShareUseCase = useCaseService.obtainDeviceShareUseCase();
        }

        initData();

        //显示界面
        showView();
    }

    private void showView(){
        if (deviceBean != null && deviceBean.getProductBean() != null) {
            boolean wifi = deviceBean.getProductBean().hasWifi();
            boolean ble = deviceBean.getProductBean().hasBluetooth();
            boolean gpi = deviceBean.getProductBean().hasCat1();
            // True needs Bluetooth plus Wi-Fi or Cat1 on a non-Matter device: Bluetooth with only
            // Cat1 gives true, while Wi-Fi without Bluetooth gives false.
            if ((ble )&& (wifi || gpi) && !deviceBean.isMatter()) {
                isBleAndWifi = true;
            }
        }
        // Reached even when there is no cached device or product, and in that case false is
        // passed.
        mView.showTopTipView(isBleAndWifi);
    }

    public String getDevName() {
        return deviceBean == null ? "" : deviceBean.getName();
    }

    public DeviceBean getDeviceBean(String devId) {
        return DeviceShareDataHelper.getDeviceBean(devId);
    }

    public int getShareUserCount() {
        return userInfoBeans.size();
    }

    public void gotoShareDetailPage(SharedUserInfoExtBean item) {
        Intent intent = new Intent(mContext, DevShareDetailActivity.class);
        intent.putExtra("user_info", item);
        intent.putExtra("res_type", 1);
        intent.putExtra("dev_id", mDevId);
        mContext.startActivity(intent);
    }

    public void initData() {
        deviceBean = getDeviceBean(mDevId);
        // Finishing the activity does not stop the constructor, which still goes on to showView
        // with a null device.
        if (deviceBean == null) {
            L.w(TAG, "device bean not found in local cache.");
            mView.finishActivity();
        }
    }

    public void onDeleteItem(final int position) {
        IThingHomeDeviceShare shareInstance = DeviceShareDataHelper.getThingHomeDeviceShareClient();
        // Without a share client the delete is dropped and the user gets no message.
        if (shareInstance == null) {
            return;
        }
        // position indexes the list as it is now, and an index outside it throws
        // IndexOutOfBoundsException before any request is sent.
        final SharedUserInfoExtBean target = userInfoBeans.get(position);
        shareInstance.disableDevShare(mDevId, target.getId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                mView.showToastView(error);
            }

            @Override
            public void onSuccess() {
                // refreshData can replace or reorder the list while this request is pending, so
                // the user's row is looked up again by id before anything is removed.
                for (int i = 0; i < userInfoBeans.size(); i++) {
                    if (userInfoBeans.get(i).getId() == target.getId()) {
                        // The ACL rewrite and the removal happen only when the row is still
                        // present; if it is already gone, nothing here changes.
                        DeviceShareDataHelper.writeMatterAcl(mDevId);
                        userInfoBeans.remove(i);
                        mView.removeItem(i);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onEvent(AddUserEventModel event) {
        // The local list is left as it is; the view is told to reload instead.
        mView.reloadData();
    }

    public void onEvent(SharedRemoveEvent event) {
        // Other remove types are ignored. Only the first user with a matching id is removed, and
        // that user's former index is passed to the view.
        if (event.removeType == 1) {
            for (int i = 0; i < userInfoBeans.size(); i++) {
                SharedUserInfoExtBean sharedBean = userInfoBeans.get(i);
                if (event.removeId == sharedBean.getId()) {
                    userInfoBeans.remove(sharedBean);
                    mView.removeItem(i);
                    break;
                }
            }
        }
    }

    public void onEvent(SharedUpdateEvent event) {
        for (int i = 0; i < userInfoBeans.size(); i++) {
            SharedUserInfoExtBean sharedBean = userInfoBeans.get(i);
            if (event.userId == sharedBean.getId()) {
                // The bean is edited in place, so the view only has to redraw that one row rather
                // than take a new list.
                sharedBean.setShareMode(event.shareMode);
                sharedBean.setEndTime(event.sharedEndTime);
                mView.notifyItem(i);
                break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in the constructor, so events stop reaching this presenter.
        ThingSdk.getEventBus().unregister(this);
    }

    public void refreshData(final int page) {
        if (mDeviceShareUseCase == null){
            return;
        }
        // Requests 20 users per page for the given page number.
        mDeviceShareUseCase.getDevSharedUserList(mDevId, 1, page, 20, new IThingResultCallback<SharedUserInfoListBean>() {
            @Override
            public void onSuccess(SharedUserInfoListBean bean) {
                // The refresh indicator stops before the empty check, so it also ends when nothing
                // is shown.
                mView.stopRefresh();
                List<SharedUserInfoExtBean> beans = bean.getList();
                // Nothing changes when both lists are empty. If the list held users and page 1
                // comes back empty, the list is replaced by that empty page and the view is reset
                // to show no users.
                if (userInfoBeans.isEmpty() && beans.isEmpty()) {
                    return;
                }

                L.e("share_device", "======page:" + page + "===getPageSize:" + bean.getPageSize());
                // A page is applied only while its number is at most getPageSize(). For example,
                // with getPageSize() of 3, pages 1 to 3 are shown and page 4 is dropped.
                if (page <= (bean.getPageSize())) {
                    if (page == 1) {
                        // Page 1 takes the returned list object itself, so later pages are
                        // appended to that same object.
                        userInfoBeans = beans;
                    } else {
                        userInfoBeans.addAll(beans);
                    }
                    mView.resetListView(userInfoBeans);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mView.showToastView(errorMessage);
                mView.stopRefresh();
            }
        });

    }

}
