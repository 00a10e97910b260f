/*
 * Presenter behind one device's share-management screen. It reads the device id from the launching
 * Activity's intent, loads the cached device, and keeps a paged list of shared users and a cached
 * remaining-share count in step with the view. refreshData fills the list and, on page 1,
 * refreshes the count. addShare and the add-user page (request 1004) use up the count, while the
 * detail page (request 1005) and onDeleteItem edit or drop rows and give a share back. The
 * event-bus registration made in the constructor is undone in onDestroy, and AddUserEventModel
 * events only ask the view to reload.
 */
package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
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
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.sharedevice.ui.AddShareMainActivity;
import com.calverex.smart.sharedevice.ui.DevShareDetailActivity;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.IMemberShareManagerView;
import com.calverex.stencil.event.AddUserEvent;
import com.calverex.stencil.event.type.AddUserEventModel;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DevShareEditPresenter extends BasePresenter implements AddUserEvent {
    private static final String TAG="DevShareEditPresenter";
    protected Context mContext;
    protected final IMemberShareManagerView mView;
    private String mDevId;
    /**
     * Remaining shares from the server: null until first fetched, LIMIT_UNLIMITED (-1) for no
     * limit, otherwise a count adjusted locally as users are added or removed.
     */
    private Long shareCount;
    private boolean isBleAndWifi = false;
    private DeviceBean deviceBean;
    /**
     * Shared users in view order, so row positions given to the view index into this list; page 1
     * of refreshData replaces the list object outright.
     */
    private List<SharedUserInfoExtBean> userInfoBeans = new ArrayList<>();

    /**
     * Stays null when no AbsDeviceShareUseCaseService is registered, and getShareCount and
     * refreshData then return without doing anything.
     */
    private IDeviceShareUseCase mDeviceShareUseCase;

    public DevShareEditPresenter(Context context, IMemberShareManagerView view) {
        this.mContext = context;
        this.mView = view;
        ThingSdk.getEventBus().register(this);
        AbsDeviceShareUseCaseService deviceShareUseCaseService = MicroContext.findServiceByInterface(AbsDeviceShareUseCaseService.class.getName());
        if (deviceShareUseCaseService != null) {
            mDeviceShareUseCase = deviceShareUseCaseService.obtainDeviceShareUseCase();
        }
        // initData must run before showView, because showView reads the deviceBean that initData
        // loads.
        initData();
        showView();
    }

    /**
     * Fetches the remaining count into shareCount. With jumpToDetail true it then repeats
     * addShare's check: -1 opens the add page, 0 shows the limit toast, and 3 opens the page with
     * 3. Errors are shown only in that case.
     */
    private void getShareCount(final boolean jumpToDetail) {
        if (mDeviceShareUseCase == null) return;
        mDeviceShareUseCase.getDeviceLeftShareCount(mDevId, 1, new IThingResultCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                shareCount = result;
                if (jumpToDetail) {
                    if (shareCount != LIMIT_UNLIMITED && shareCount <= 0) {
                        mView.showToastView(mContext.getString(R.string.thing_sharedevice_count_tip));
                    } else {
                        gotoShare(false, shareCount);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (jumpToDetail) {
                    mView.showToastView(errorMsg);
                }
            }
        });
    }

    /**
     * Opens the add-user page for this single device with the remaining count; request code 1004
     * is what onActivityResult matches when the page returns.
     */
    private void gotoShare(boolean updateSingleUser, long shareCount) {
        List<String> devIds = new ArrayList<>();
        Intent intent = new Intent(mContext, AddShareMainActivity.class);
        devIds.add(mDevId);
        intent.putExtra("add share user type", 65537);
        intent.putExtra("SHARE_DEVICE_NUM", shareCount);
        intent.putStringArrayListExtra("SHARE_DEVICE_ID", (ArrayList<String>) devIds);
        ((Activity) mContext).startActivityForResult(intent, 1004);
    }

    private static final int LIMIT_UNLIMITED = -1;
    private void showView() {
        if(deviceBean !=null&&deviceBean.getProductBean()!=null){
            boolean hasWifi = deviceBean.getProductBean().hasWifi();
            boolean hasBluetooth = deviceBean.getProductBean().hasBluetooth();
            boolean hasCat1 = deviceBean.getProductBean().hasCat1();
            // For example, a product with Bluetooth and Cat.1 but no Wi-Fi that is not Matter
            // gives true, while a Matter device always gives false; without a product bean the
            // flag keeps its false default.
            isBleAndWifi = hasBluetooth && (hasWifi || hasCat1) && !deviceBean.isMatter();
        }

        mView.showTopTipView(isBleAndWifi);
    }

    /**
     * Without a cached count it fetches one and lets the callback decide. Otherwise it decides at
     * once, blocking only a limited count of zero or below.
     */
    public void addShare() {
        if (shareCount == null) {
            getShareCount(true);
            return;
        }
        if (shareCount != LIMIT_UNLIMITED && shareCount <= 0) {
            mView.showToastView(mContext.getString(R.string.thing_sharedevice_count_tip));
        } else {
            gotoShare(false, shareCount);
        }
    }

    public String getDevName() {
        if (deviceBean == null) return "";
        return deviceBean.getName();
    }

    public DeviceBean getDeviceBean(String devId) {
        return DeviceShareDataHelper.getDeviceBean(devId);
    }

    public int getShareUserCount() {
        return userInfoBeans.size();
    }

    /**
     * The detail page answers through onActivityResult with request code 1005 and a user_id extra,
     * which is used to find the row.
     */
    public void gotoShareDetailPage(SharedUserInfoExtBean userInfoBean) {
        Intent intent = new Intent(mContext, DevShareDetailActivity.class);
        intent.putExtra("user_info", userInfoBean);
        intent.putExtra("res_type", 1);
        intent.putExtra("dev_id", mDevId);
        ((Activity) mContext).startActivityForResult(intent, 1005);
    }

    // 初始化数据
    public void initData() {
        mDevId = ((Activity) mContext).getIntent().getStringExtra("intent_devid");
        deviceBean = getDeviceBean(mDevId);
        // When the device is missing from the local cache, deviceBean stays null and getDevName
        // returns an empty string.
        if (deviceBean == null) {
            L.w(TAG, "device bean not found in local cache.");
            mView.finishActivity();
        }
    }

    //处理页面返回结果
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1004) {
            if (resultCode == 101) {
                mView.reloadData();
                // With no cached count, a fresh one is fetched without opening a page. Otherwise
                // one share is used up; -1 (unlimited) and 0 are left as they are.
                if (shareCount == null) {
                    getShareCount(false);
                } else {
                    //update share count
                    if (shareCount > 0) {
                        shareCount -= 1;
                    }
                }
            }
        } else if (requestCode == 1005) {
            if (resultCode == 101) { //修改用户权限成功
                // Rows are matched by user id, and only the first match is updated and redrawn.
                long userId = data.getLongExtra("user_id", 0);
                int shareMode = data.getIntExtra("share_mode", 0);
                long endTime = data.getLongExtra("share_end_time", 0);
                for (int i = 0, j = userInfoBeans.size(); i < j; ++i) {
                    SharedUserInfoExtBean userInfoBean = userInfoBeans.get(i);
                    if (userId == userInfoBean.getId()) {
                        userInfoBean.setShareMode(shareMode);
                        userInfoBean.setEndTime(endTime);
                        mView.notifyItem(i);
                        break;
                    }
                }
            } else if (resultCode == 102) { //删除用户权限成功
                long userId = data.getLongExtra("user_id", 0);
                for (int i = 0, j = userInfoBeans.size(); i < j; ++i) {
                    SharedUserInfoExtBean userInfoBean = userInfoBeans.get(i);
                    if (userId == userInfoBean.getId()) {
                        userInfoBeans.remove(userInfoBean);
                        mView.removeItem(i);
                        // A freed share goes back to a limited count, so 0 becomes 1, while -1
                        // (unlimited) is left untouched.
                        if (shareCount != null && shareCount > LIMIT_UNLIMITED) {
                            shareCount += 1;
                        }
                        break;
                    }
                }
            }
        }
    }

    //删除分享
    public void onDeleteItem(final int index) {
        IThingHomeDeviceShare shareInstance = DeviceShareDataHelper.getThingHomeDeviceShareClient();
        if (shareInstance == null) return;

        // index must be valid here, since get fails otherwise. On success the row is found again
        // by id, because refreshData may have replaced the list while the request was pending.
        long userId = userInfoBeans.get(index).getId();
        shareInstance.disableDevShare(mDevId, userId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                mView.showToastView(errorMessage);
            }

            @Override
            public void onSuccess() {
                for (int i = 0; i < userInfoBeans.size(); i++) {
                    if (userInfoBeans.get(i).getId() != userId) continue;
                    // DeviceShareDataHelper.writeMatterAcl runs only when the user's row is still
                    // in the list, so at most once per success.
                    DeviceShareDataHelper.writeMatterAcl(mDevId);
                    userInfoBeans.remove(i);
                    mView.removeItem(i);
                    if (shareCount != null && shareCount > LIMIT_UNLIMITED) {
                        shareCount += 1;
                    }
                    break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    // 用户分享
    @Override
    public void onEvent(AddUserEventModel eventModel) {
        mView.reloadData();
    }

    public void refreshData(final int page) {
        if (mDeviceShareUseCase == null) return;
        // Requests the given page with 20 users per page.
        mDeviceShareUseCase.getDevSharedUserList(mDevId, 1, page, 20, new IThingResultCallback<SharedUserInfoListBean>() {
            @Override
            public void onSuccess(SharedUserInfoListBean result) {
                mView.stopRefresh();
                List<SharedUserInfoExtBean> userInfoBeanList = result.getList();
                // When nothing is shown and nothing came back, the view is left as it is after
                // stopRefresh.
                if (userInfoBeans.isEmpty() && userInfoBeanList.isEmpty()) return;

                L.e("share_device", "======page:" + page + "===getPageSize:" + result.getPageSize());
                // Pages past the reported page size are ignored. For example, with
                // getPageSize() of 3, pages 1 to 3 update the list and page 4 does not.
                if (page <= result.getPageSize()) {
                    if (page == 1) {
                        // Page 1 adopts the returned list object itself, so later pages append
                        // into it; the share count is refetched only on this first page.
                        userInfoBeans = userInfoBeanList;
                    } else {
                        userInfoBeans.addAll(userInfoBeanList);
                    }
                    mView.resetListView(userInfoBeans);
                    if (page == 1) {
                        getShareCount(false);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                mView.showToastView(errorMsg);
                mView.stopRefresh();
            }
        });
    }
}
