/*
 * Acts as the module entry for the "scan" route. Each route call opens the QR scan service with a
 * torch action and, when allowed, a keyboard action. Every decoded string then goes to a
 * ScanPresenter. The scan service and the presenter are looked up or created on first use and kept
 * in fields for later calls. The context given to route must be an Activity, since it is cast to
 * open the scanner.
 */
package com.calverex.smart.activator.scan.qrcode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.activator.scan.qrcode.presenter.ScanPresenter;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions;
import com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService;
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener;
import com.calverex.smart.multimedia.qrcode.api.bean.ScanActionItem;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@ThingRouter("scan")
/**
 * 扫一扫模单模块入口
 *
 */
public class ScanApp extends ModuleApp {
    private ScanPresenter scanPresenter = null;
    private ScanQRCodeService scanQRCodeService = null;

    /**
     * Returns false and logs a warning when the plugin manager yields no IThingMatterDevicePlugin
     * service; the keyboard action depends on this check.
     */
    private boolean hasMatterPlugin() {
        // 沒有Matter插件
        IThingMatterDevicePlugin matterPlugin = PluginManager.service(IThingMatterDevicePlugin.class);
        if (matterPlugin == null) {
            L.w("ScanApp","dont have MatterPlugin");
            return false;
        }
        return true;
    }


    /**
     * Decides in order: no Matter plugin hides the keyboard, a null bundle shows it, then the
     * isShowKeyBoardItem flag (default true) applies, but any non-empty source other than "matter"
     * hides it regardless. For example, source "matter" with no flag gives true, while source
     * "home" with the flag true gives false.
     */
    private boolean isShowKeyBoardItem(@Nullable Bundle bundle) {
        //没有Matter插件，不显示键盘按钮
        if (!hasMatterPlugin()) {
            return false;
        }
        //没有参数时显示键盘按钮
        if (bundle == null) {
            return true;
        }
        boolean isShowKeyBoardItem = bundle.getBoolean("isShowKeyBoardItem", true);
        String source = bundle.getString("source");
        if (!TextUtils.isEmpty(source)) {
            //Matter以外的入口进来的时候，不显示键盘按钮
            return TextUtils.equals(source, "matter") && isShowKeyBoardItem;
        }
        return isShowKeyBoardItem;
    }

    @Override
    public void route(Context context, String urlString, final Bundle bundle, int requestCode) {
        // The service is looked up only while the field is null and is reused by later route
        // calls.
        if (scanQRCodeService == null) {
            scanQRCodeService = (ScanQRCodeService) MicroServiceManager.getInstance().findServiceByInterface(ScanQRCodeService.class.getName());
        }
        ScanQRCodeOptions scanQRCodeOptions = new ScanQRCodeOptions();
        List<ScanActionItem> actionItems = new ArrayList<>();
        if(isShowKeyBoardItem(bundle)){
            // The keyboard item is added before the torch item, which is added on every call, so
            // it comes first in the list when present.
            actionItems.add(ScanActionItem.Builder.keyboardItem(new Function2<Context, ScanActionItem, Unit>() {
                @Override
                public Unit invoke(Context context, ScanActionItem scanActionItem) {
                    // Casts the callback's context to Activity and forwards that activity's intent
                    // extras to the manual Matter device input route; the returned null stands in
                    // for Unit.
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "manual_input_matter_device_info", ((Activity) context).getIntent().getExtras()));
                    return null;
                }
            }));
        }

        actionItems.add(ScanActionItem.Builder.torchItem());
        scanQRCodeOptions.setActionItems(actionItems);
        scanQRCodeOptions.setDisplayActionTitle(true);
        scanQRCodeService.openScanWithOption((Activity) context, scanQRCodeOptions, bundle, new ScanResultListener() {
            @Override
            public void dealDecodeMsg(@NonNull Activity activity, @Nullable String s) {
                // The presenter is created on the first decode and reused for later results;
                // source and gwId are read from the bundle captured at route time and stay null
                // when there is no bundle.
                if (scanPresenter == null) {
                    scanPresenter = new ScanPresenter();
                }
                String source = null;
                String gwId = null;
                if (bundle != null) {
                    source = bundle.getString("source");
                    gwId = bundle.getString("gwId");
                }
                if (scanPresenter != null) {
                    scanPresenter.dealDecodeMsg(activity, s, gwId, source);
                }
            }
        });
    }
}
