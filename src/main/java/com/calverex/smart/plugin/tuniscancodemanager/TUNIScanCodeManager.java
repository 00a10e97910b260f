/*
 * Opens the scanner service for a plugin call and reports the scanned text back through the call's
 * success callback. scanCode looks up ScanQRCodeService through MicroServiceManager and builds the
 * optional album, torch and keyboard action items from the request. It then picks a ScanType and
 * opens the scanner on the current activity. Camera results and typed codes go through the same
 * ScanResultListener, so both reach success the same way. fail is used only when there is no
 * activity or no service.
 */
package com.calverex.smart.plugin.tuniscancodemanager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions;
import com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService;
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener;
import com.calverex.smart.multimedia.qrcode.api.ScanType;
import com.calverex.smart.multimedia.qrcode.api.bean.ScanActionItem;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanCodeBean;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanCodeResult;
import com.calverex.smart.plugin.tuniscancodemanager.manager.KeyboardInputManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class TUNIScanCodeManager extends ThingBaseUniPlugin implements ITUNIScanCodeManagerSpec {

    /**
     * Set on every scanCode call, so each call replaces the callbacks kept from the call before.
     */
    private ITUNIChannelCallback<ThingPluginResult<ScanCodeResult>> success;
    private ITUNIChannelCallback<ThingPluginResult> fail;

    public TUNIScanCodeManager(TUNIContext ctx) {
        super(ctx);
    }

    @WorkerThread
    @Override
    public void scanCode(@NonNull final  ScanCodeBean scanCodeBean, ITUNIChannelCallback<ThingPluginResult<ScanCodeResult>> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        this.success = success;
        this.fail = fail;

        // Without an activity the scanner cannot be opened, so the call fails here, before any
        // service lookup.
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        ScanQRCodeService scanQRCodeService = (ScanQRCodeService)MicroServiceManager.getInstance()
                .findServiceByInterface(ScanQRCodeService.class.getName());

        if (scanQRCodeService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        // Items are added in the order album, torch, keyboard, and they are handed to
        // ScanQRCodeOptions in that order.
        List<ScanActionItem> scanActionItemList = new ArrayList<ScanActionItem>();

        // show album or not
        if (!scanCodeBean.onlyFromCamera) {
            scanActionItemList.add(ScanActionItem.Builder.albumItem());
        }
        // show flash light, or not
        if (scanCodeBean.isShowTorch) {
            scanActionItemList.add(ScanActionItem.Builder.torchItem());
        }

        ScanResultListener scanResultListener = new ScanResultListener() {
            @Override
            public void dealDecodeMsg(@NonNull Activity activity, @Nullable String msg) {

                ScanCodeResult scanCodeResult = new ScanCodeResult();
                // A null decode result is reported as an empty string, so success never gets a
                // null result. The activity given to the listener is then finished.
                scanCodeResult.result = msg == null ? "" : msg;
                TUNIResultUtil.success(success, scanCodeResult);
                activity.finish();
            }
        };

        // show input code button
        if (scanCodeBean.isShowKeyboard) {
            ScanActionItem keyboardItem = ScanActionItem.Builder.keyboardItem(new Function2<Context, ScanActionItem, Unit>() {
                @Override
                public Unit invoke(Context context, ScanActionItem scanActionItem) {
                    // The typed code goes to the same scanResultListener as camera results, so it
                    // is reported, and its activity finished, in the same way.
                    KeyboardInputManager.getInstance().openKeyboardInput(context, scanCodeBean.keyboardBean, scanResultListener);
                    return null;
                }
            });
            // The keyboard item keeps its default title unless keyboardBean is present and has a
            // non-empty title.
            if (scanCodeBean.keyboardBean != null && !TextUtils.isEmpty(scanCodeBean.keyboardBean.title)) {
                keyboardItem.setTitle(scanCodeBean.keyboardBean.title);
            }
            scanActionItemList.add(keyboardItem);
        }

        // configuration scan type
        ScanType scanType = ScanType.Default;
        // scanType must not be null. Example: ["qrCode", "barCode"] gives All, ["barCode"] gives
        // BarCode, and an empty list, or one with neither name, keeps Default.
        List<String> types = scanCodeBean.scanType;
        if (types.containsAll(Arrays.asList("barCode", "qrCode")))
            scanType = ScanType.All;
        else if (types.contains("barCode"))
            scanType = ScanType.BarCode;
        else if (types.contains("qrCode"))
            scanType = ScanType.QRCode;

        ScanQRCodeOptions scanQRCodeOptions =
                new ScanQRCodeOptions(scanActionItemList, scanCodeBean.customTips, scanCodeBean.isShowActionTitle, scanType);
        // The third argument is passed as null. The scanned text comes back through
        // scanResultListener.
        scanQRCodeService.openScanWithOption(getActivity(), scanQRCodeOptions, null, scanResultListener);
    }

}
