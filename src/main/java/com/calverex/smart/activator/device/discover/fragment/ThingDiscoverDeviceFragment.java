/*
 * Shows a popup of devices found by the shared ThingDeviceDiscoverManager singleton and turns a
 * tap on the connect button into the right next page. The scan observer redraws the horizontal
 * list whenever the manager's data changes, or swaps it for a single icon and title when a
 * third-party device is reported. On connect, the current list is sorted by its count of Zigbee
 * sub-devices, and the user may be asked to pick or add a gateway. An optional five-second
 * lightning scan, shown with a loading dialog, may run first, and realJumpToSearchView then routes
 * to the search result page. Most exits end the host activity through finishActivity. The flag
 * isShowThirdMatterView, the loading dialog and the timer disposable are shared between the
 * observer callbacks, the button handlers and the teardown in onDestroyView.
 */
package com.calverex.smart.activator.device.discover.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.inter.IThingActivatirCommonBiz;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.device.discover.R;
import com.calverex.smart.activator.device.discover.adapter.DiscoverDeviceAdapter;
import com.calverex.smart.activator.device.discover.adapter.DiscoverDeviceListCatchLayoutManager;
import com.calverex.smart.activator.device.discover.presenter.ThingDeviceDiscoverManager;
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.calverex.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper;
import com.calverex.smart.activator.ui.kit.data.dataFetch.DataFetchManager;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.stencil.base.fragment.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class ThingDiscoverDeviceFragment extends BaseFragment {

    private static final String TAG = "ThingDiscoverDeviceFragment";

    private RecyclerView rvList;

    private DiscoverDeviceAdapter adapter;

    private View viewEnd;

    private ThingSimpleDraweeView imgIcon;

    private TextView tvTitle;

    /**
     * Set to true by foundThirdMatter and back to false by listUpdate and onDestroyView;
     * onJumpToConfigPage reads it to decide whether the connect button opens the "scan" route
     * instead of the normal flow.
     */
    private boolean isShowThirdMatterView = false;

    /**
     * Loading dialog created by startLightningSearchForAllBleWifiDevice; realJumpToSearchView
     * dismisses it if it is still showing.
     */
    private Dialog dialog;

    /**
     * Subscription of the five-second lightning timer, captured in onSubscribe; stopDispose
     * cancels it.
     */
    private Disposable searchDispose;

    public static ThingDiscoverDeviceFragment newInstance() {
        return new ThingDiscoverDeviceFragment();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public boolean onBackDown() {
        L.i("ThingDiscoverDeviceFragment", "onBackDown");
        return super.onBackDown();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // The views must be bound by initView before the view is returned, because the scan
        // observer registered in onViewCreated writes to rvList, tvTitle and imgIcon.
        View view = inflater.inflate(R.layout.activator_dialog_find_blue, parent, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        ThingActivatorLogKt.logi("onDestroyView ----",TAG);
        // onDestroyView 时清空列表缓存
        ThingDeviceDiscoverManager.getInstance().clearCache();
        isShowThirdMatterView = false;
        super.onDestroyView();
        // Disposing the pending timer means its onComplete never runs, so realJumpToSearchView
        // cannot route or finish the activity after the view is gone.
        stopDispose();
        // 停止数据通道扫描
        ThingDeviceDiscoverManager.getInstance().stopHandler();
    }

    @SuppressLint("StringFormatInvalid")
    private void addItemList(List<ThingActivatorScanDeviceBean> items) {

        if (items == null) {
            return;
        }

        // Hides the end view once the new list or the list already in the adapter has three or
        // more entries; nothing here shows it again. Example: 2 new items with 1 shown keeps it
        // visible, 3 new items hides it.
        if (viewEnd.getVisibility() != View.GONE && (items.size() >= 3 || adapter.getItemCount() >= 3)) {
            viewEnd.setVisibility(View.GONE);
        }
        ThingActivatorLogKt.logi("items = " + items.size(), TAG);
        adapter.setData(items);
        // The count goes into the format string, so a list of 4 devices puts 4 into the title
        // text.
        tvTitle.setText(String.format(getString(R.string.thing_activator_dialog_add_dev), items.size()));
    }

    /**
     * A lightning scan runs first only when not every dual-mode device supports lightning and the
     * current home already has lightning devices; in every other case the page jumps at once. An
     * empty current list counts as "not all lightning", so it can still start the scan.
     */
    private void gotoSearchView(@Nullable String gwId) {

        // 发现的设备全是支持Lightning的双模设备，就直接走正常添加流程
        if (!isAllSupportLightning(ThingDeviceDiscoverManager.getInstance().getCurrentData())) {

            // 当前家庭中有闪电配网设备,才开启闪电配网的扫描
            if (hasLightningDeviceInCurrentHome()) {
                // 启动一段5S闪电配网的扫描
                startLightningSearchForAllBleWifiDevice(gwId);
                return;
            }
        }
        realJumpToSearchView(gwId);
    }

    private void initView(final View rootView) {

        rvList = (RecyclerView) rootView.findViewById(R.id.rv_blue_list);
        viewEnd = rootView.findViewById(R.id.view_end);
        ConstraintLayout clRoot = rootView.findViewById(R.id.cl_root);
        tvTitle = rootView.findViewById(R.id.tv_title);
        imgIcon = rootView.findViewById(R.id.imgIcon);
        // Large screens get the landscape popup background and phones get the normal one.
        if (ActivatorLargeScreenWrapper.isPad()) {
            clRoot.setBackgroundResource(R.drawable.popup_land_switch_activator_way_bg);
        } else {
            clRoot.setBackgroundResource(R.drawable.popup_switch_activator_way_bg);
        }
        adapter = new DiscoverDeviceAdapter(requireContext());
        // The list scrolls horizontally, one card after another.
        rvList.setLayoutManager(new DiscoverDeviceListCatchLayoutManager(getContext(), RecyclerView.HORIZONTAL));
        rvList.setAnimation(null);
        rvList.setAdapter(adapter);

        rootView.findViewById(R.id.btn_get_connect).setOnClickListener(v -> onJumpToConfigPage());

        // Closing tells the manager the user chose not to add, then ends the host activity.
        rootView.findViewById(R.id.img_close).setOnClickListener(v -> {
            // 放弃配网
            ThingDeviceDiscoverManager.getInstance().operateNotAdd();
            finishActivity();
        });
    }

    /**
     * Returns false for a null or empty list. Devices without BLE_WIFI are skipped, so
     * [A{BLE_WIFI, LIGHTNING}, B{ZIGBEE_SUB}] gives true, while a single A{BLE_WIFI} without
     * LIGHTNING gives false.
     */
    private boolean isAllSupportLightning(List<ThingActivatorScanDeviceBean> scanDevices) {

        if (scanDevices == null || scanDevices.isEmpty()) {
            return false;
        }

        for (ThingActivatorScanDeviceBean bean : scanDevices) {

            // 有支持双模但不支持闪电配网的设备，就不是全部支持闪电配网
            if (bean.getSupprotActivatorTypeList().contains(ThingDeviceActiveModeEnum.BLE_WIFI)) {
                if (!bean.getSupprotActivatorTypeList().contains(ThingDeviceActiveModeEnum.LIGHTNING)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Uses the current space id and checks the lightning router ids first, returning early if any
     * exist; the plain lightning device ids are read only when there are no router ids.
     */
    private boolean hasLightningDeviceInCurrentHome() {

        SDKOperateManager instance = SDKOperateManager.INSTANCE;
        long spaceId = instance.getSpaceId();

        List<String> lightningRouterDeviceIds = instance.getLigtningRouterDeviceIds(spaceId);
        ThingActivatorLogKt.logw(TAG, "hasLightningDeviceInCurrentHome = " + lightningRouterDeviceIds.size());
        if (!lightningRouterDeviceIds.isEmpty()) {
            return true;
        }

        List<String> lightningDeviceIds = instance.getLightningDeviceIds(spaceId);
        ThingActivatorLogKt.logw(TAG, "hasLightningDeviceInCurrentHome = " + lightningDeviceIds.size());
        return !lightningDeviceIds.isEmpty();
    }

    /**
     * Both gateway categories known offers a choice between them; only one known asks to configure
     * that one; neither known returns without showing anything, so the page stays open.
     */
    private void jumpZigbeeGatewayLogic(final CategoryLevelThirdBean beanCable, final CategoryLevelThirdBean wifiBean) {

        if (beanCable != null && wifiBean != null) {
            realShowAddGateWayDialog(beanCable, wifiBean);
            return;
        }

        // 因为要么只配网有线，要么只配网Wifi，所以可以判空
        if (beanCable == null && wifiBean == null) {
            return;
        }

        remindToConfigGateway(requireActivity(), (beanCable == null) ? wifiBean : beanCable);
    }

    /**
     * Entry point of the connect button, and public so it can also be called from outside the
     * fragment.
     */
    public void onJumpToConfigPage() {

        ThingDeviceDiscoverManager.getInstance().stopScan();
        // 取出当前发现的设备列表
        List<ThingActivatorScanDeviceBean> deviceList = ThingDeviceDiscoverManager.getInstance().getCurrentData();

        ThingActivatorLogKt.logi("onJumpToConfigPage --- deviceList = " + deviceList, TAG);
        // 拿第三方雷达广播
        ThingActivatorScanDeviceBean thirdMatterDevice = ThingDeviceDiscoverManager.getInstance().getCurrentThirdMatterDevice();

        ThingActivatorLogKt.logi("onJumpToConfigPage --- thirdMatterDevice = " + thirdMatterDevice,TAG);

        // 拿到第三方雷达数据了 并且处于第三方界面，直接跳转扫一扫页面
        if ( thirdMatterDevice != null && isShowThirdMatterView) {
            ThingActivatorLogKt.logi("onJumpToConfigPage --- is third matter page",TAG);
            UrlRouter.execute(UrlRouter.makeBuilder(getContext(),
                    "scan"));
            finishActivity();
            return;
        }

        if (deviceList == null || deviceList.isEmpty()) {
            ThingActivatorLogKt.logw("onJumpToConfigPage --- the discover data is empty", TAG);
            return;
        }

        // 判断是否是zigbee子设备
        int zigbeeSubNum = 0;
        // A device counts as Zigbee sub whenever its supported types include ZIGBEE_SUB, even if
        // it also supports other modes.
        for (ThingActivatorScanDeviceBean scanDeviceBean : deviceList) {
            if (scanDeviceBean.getSupprotActivatorTypeList().contains(ThingDeviceActiveModeEnum.ZIGBEE_SUB)) {
                zigbeeSubNum++;
            }
        }

        // 如果全是zigbee子设备 (没有支持其他配网模式)
        if (zigbeeSubNum == deviceList.size()) {
            show(true);
        } else if (zigbeeSubNum >= 1) {
            show(false);
        } else { // 不是，直接走普通逻辑
            gotoSearchView(null);
        }
    }


    /**
     * With no gateways, an all-Zigbee list goes straight to adding a gateway, while a mixed list
     * asks before continuing without one. A single online gateway is used without asking. Every
     * other case, including one offline gateway or several gateways, opens the chooser.
     */
    private void show(boolean isAllZigbeeSub) {

        List<DeviceGatewayBean> list = DataFetchManager.getCurrentGatewayList();
        if (list.size() == 0) {

            // zigbee子设备 直接跳到添加网关的逻辑即可
            if (isAllZigbeeSub) {
                showAddGateWayDialog();
                return;
            }
            // 非zigbee子设备 正常添加
            FamilyDialogUtils.showConfirmAndCancelDialog(getActivity(), getString(R.string.thing_activator_not_only_zigbeesub_dialog_tip),
                    null, new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onCancelClick() {
                            finishActivity();
                        }

                        @Override
                        public void onConfirmClick() {
                            gotoSearchView(null);
                        }
                    });
        } else if (list.size() == 1 && list.get(0).isOnline()) {
            gotoSearchView(list.get(0).getDevId());
        } else {
            showChooseDialog(list, isAllZigbeeSub);
        }
    }

    /**
     * Choosing a gateway passes its id on and then dismisses the sheet. Skipping passes null,
     * which makes realJumpToSearchView drop the Zigbee sub-devices. Cancelling ends the activity.
     */
    private void showChooseDialog(List<DeviceGatewayBean> gateways, boolean isAllZigbeeSub) {
        BottomChooseGatewayDialog dialog = new BottomChooseGatewayDialog(getActivity(), gateways, isAllZigbeeSub);
        dialog.setGatewayChooseListener(new BottomChooseGatewayDialog.GatewayChooseListener() {
            @Override
            public void onCancel() {
                finishActivity();
            }

            @Override
            public void onGatewayChoose(String devId, String name) {
                gotoSearchView(devId);
                dialog.dismiss();
            }

            @Override
            public void onSkip() {
                gotoSearchView(null);
            }
        });
        dialog.show();
    }

    /**
     * 跳转到待配网设备列表页面
     */
    private void realJumpToSearchView(final String gwId) {

        ThingActivatorLogKt.logi("realJumpToSearchView ",TAG);

        stopDispose();
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        Bundle bundle = new Bundle();
        bundle.putString("config_gwid", gwId);
        List<ThingActivatorScanDeviceBean> list;
        //If gwId is empty,then remove the zigbee sub device
        if (TextUtils.isEmpty(gwId)) {
            list = new ArrayList<>();
            for (ThingActivatorScanDeviceBean bean : ThingDeviceDiscoverManager.getInstance().getCurrentData()) {
                if (bean.getSupprotActivatorTypeList().contains(ThingDeviceActiveModeEnum.ZIGBEE_SUB)) {
                    continue;
                }
                list.add(bean);
            }
            // The list travels in the bundle as Serializable; the ArrayList built above meets that
            // requirement.
            bundle.putSerializable("scan_device_list", (Serializable) list);
        } else {
            list = ThingDeviceDiscoverManager.getInstance().getCurrentData();
            bundle.putSerializable("scan_device_list", (Serializable) list);
        }
        // Tells the result page whether to search for BLE devices, based on whether the discovered
        // list contains any.
        bundle.putBoolean("is_open_result_page_search_ble", ThingDeviceDiscoverManager.getInstance().hasBleDeviceInDiscoverList());
        // The lightning scan started in startLightningSearchForAllBleWifiDevice is stopped here on
        // every path into this method.
        ThingDeviceDiscoverManager.getInstance().stopLightningScan();

        // Routing and event upload happen only while attached to an activity, but the cleanup
        // below and finishActivity run either way.
        if (getActivity() != null) {
            ThingActivatorLogKt.logi("realJumpToSearchView route --- ",TAG);
            UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "activator-search-result",
                    bundle));
            ThingActivatorEventPointsUploadKit.getInstance().eventEntryTypeUpload("popwindow");
        }
        ThingDeviceDiscoverManager.getInstance().clearDiscoverDeviceIdList();

        // 停止数据通道扫描
        ThingDeviceDiscoverManager.getInstance().stopHandler();
        finishActivity();
    }


    /**
     * Reads the cached wired and Wi-Fi gateway categories and requests the first-level category
     * data only when both caches are empty. On success the response list itself is not used: the
     * two cache getters are read again and passed on.
     */
    private void showAddGateWayDialog() {
        final IThingActivatirCommonBiz bizNetworkRequest = ThingActivatorCoreKit.INSTANCE.getCommonBizOpt();

        final CategoryLevelThirdBean beanCache = bizNetworkRequest.getCacheCableGatewayData();
        final CategoryLevelThirdBean wifiBeanCache = bizNetworkRequest.getCacheWifiGatewayData();

        // 第一次请求addGateWay的tip，有缓存之后就不需要再去请求
        if (beanCache == null && wifiBeanCache == null) {
            bizNetworkRequest.getDeviceLevelFirstData(new IResultResponse<List<CategoryLevelOneBean>>() {
                @Override
                public void onSuccess(List<CategoryLevelOneBean> list) {

                    CategoryLevelThirdBean beanCache = bizNetworkRequest.getCacheCableGatewayData();
                    CategoryLevelThirdBean wifiBeanCache = bizNetworkRequest.getCacheWifiGatewayData();

                    jumpZigbeeGatewayLogic(beanCache, wifiBeanCache);

                }

                // On error the activity is finished so the page is not left waiting.
                @Override
                public void onError(@NotNull String code, @NotNull String error) {
                    ThingActivatorLogKt.logw("showAddGateWayDialog --- request error: " + code + " " + error, TAG);
                    finishActivity();
                }
            });
        } else {
            jumpZigbeeGatewayLogic(beanCache, wifiBeanCache);
        }


    }

    /**
     * Position 0 opens the guide for the wired gateway and position 1 the guide for the wireless
     * one; any choice, and cancel, finishes the activity.
     */
    private void realShowAddGateWayDialog(final CategoryLevelThirdBean wiredGatewayBean,
                                          final CategoryLevelThirdBean wirelessGatewayBean) {
        FamilyDialogUtils.showChooseDialog(getActivity(),
                getActivity().getString(R.string.no_activated_gateway),
                getActivity().getString(R.string.no_activated_gateway_content),
                new String[]{getActivity().getString(R.string.thing_activator_config_cable_gateway),
                        getActivity().getString(R.string.thing_activator_config_wifi_gateway)},
                false,
                new FamilyDialogUtils.SingleChooseListener() {
                    @Override
                    public void onChoose(int position) {
                        if (position == 0) {
                            RouterOperator.INSTANCE.goToDeviceGuide(requireContext(),
                                    wiredGatewayBean, null);
                        } else if (position == 1) {
                            RouterOperator.INSTANCE.goToDeviceGuide(requireContext(),
                                    wirelessGatewayBean, null);
                        }
                        finishActivity();
                    }

                    @Override
                    public void onCancelClick() {
                        finishActivity();
                    }
                });
    }

    /**
     * Static so it needs only an Activity. Cancel finishes that activity; confirm opens the device
     * guide only for a non-null bean and leaves the activity running.
     */
    public static void remindToConfigGateway(final Activity context, final CategoryLevelThirdBean gatewayBean) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getString(R.string.no_activated_gateway),
                context.getString(R.string.no_activated_gateway_content),
                context.getString(R.string.thing_config),
                context.getString(R.string.thing_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {
                        context.finish();
                    }

                    @Override
                    public void onConfirmClick() {
                        if (gatewayBean == null) {
                            return;
                        }
                        RouterOperator.INSTANCE.goToDeviceGuide(context, gatewayBean, null);
                    }
                });
    }


    /**
     * Safe to call repeatedly; an absent or already disposed subscription is left as it is.
     */
    private void stopDispose() {
        if (searchDispose != null && !searchDispose.isDisposed()) {
            searchDispose.dispose();
        }
    }

    /**
     * The loading dialog is shown before subscribing. Observable.timer emits once after 5000 ms
     * and then completes. The lightning scan starts in onSubscribe, so it runs for about the full
     * five seconds. Completion and errors both lead to realJumpToSearchView on the main thread,
     * and the single emission itself is ignored.
     */
    private void startLightningSearchForAllBleWifiDevice(final String gwId) {

        dialog = ProgressUtils.showLoadingDialog(getActivity());
        Observable.timer(5000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                searchDispose = d;
                L.d(TAG, "startLightningScan: ");
                ThingDeviceDiscoverManager.getInstance().startLightningScan();
            }

            @Override
            public void onNext(Long aLong) {
            }

            @Override
            public void onError(Throwable e) {
                realJumpToSearchView(gwId);
            }

            @Override
            public void onComplete() {
                realJumpToSearchView(gwId);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is registered only after onCreateView has bound the views, because its
        // callbacks write to them directly.
        ThingDeviceDiscoverManager.getInstance().registerDataChangedListener(scanObserver);
    }

    /**
     * Switches the popup between two modes: third-party mode with one icon and name, and list mode
     * with the discovered devices.
     */
    private ThingDeviceDiscoverManager.ScanDeviceObserver scanObserver = new ThingDeviceDiscoverManager.ScanDeviceObserver() {
        @Override
        public void foundThirdMatter(ThingActivatorScanDeviceBean scanDeviceBean) {

            // The flag is set before the view changes, so a tap on connect from now on takes the
            // "scan" route.
            isShowThirdMatterView = true;
            ThingActivatorLogKt.logi("foundThirdMatter --- : " + scanDeviceBean.getName(), TAG);
            showThirdView(scanDeviceBean);
        }

        @Override
        public void listUpdate() {
            // Any list update leaves third-party mode, so the normal connect flow applies again
            // and the list replaces the icon.
            isShowThirdMatterView = false;
            rvList.setVisibility(View.VISIBLE);
            imgIcon.setVisibility(View.GONE);
            ThingActivatorLogKt.logi("listUpdate ---  ", TAG);
            addItemList(ThingDeviceDiscoverManager.getInstance().getCurrentData());
        }
    };

    private void showThirdView(ThingActivatorScanDeviceBean scanDeviceBean) {
        rvList.setVisibility(View.GONE);

        // A device with an empty name is shown under the generic "new device" string.
        String name = TextUtils.isEmpty(scanDeviceBean.getName()) ? getString(R.string.config_new_device) : scanDeviceBean.getName();

        tvTitle.setText(name);
        imgIcon.setVisibility(View.VISIBLE);
        imgIcon.setImageURI(scanDeviceBean.getIcon());
    }
}
