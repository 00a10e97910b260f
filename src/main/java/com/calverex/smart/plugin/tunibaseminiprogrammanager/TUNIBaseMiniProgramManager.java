package com.calverex.smart.plugin.tunibaseminiprogrammanager;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppBasePluginService;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService;
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppWidgetDialogCB;
import com.zenlanex.smart.gzlminiapp.open.callback.MiniAppResultCallback;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.plugin.tunibaseminiprogrammanager.bean.MiniWidgetDeploysBean;
import com.calverex.smart.plugin.tunibaseminiprogrammanager.bean.MiniWidgetDialogBean;
import com.calverex.smart.plugin.tunibaseminiprogrammanager.bean.ToMiniProgramBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@ThingRequireApi(types = {AbsMiniAppBasePluginService.class, AbsMiniWidgetService.class})
public class TUNIBaseMiniProgramManager extends ThingBaseUniPlugin
        implements ITUNIBaseMiniProgramManagerSpec {

    // Looked up once when the plugin is built. If it is null, every navigation call reports
    // INTERNAL_ERROR with "Service is null".
    private final AbsMiniAppBasePluginService basePluginService = (AbsMiniAppBasePluginService) MicroContext
            .findServiceByInterface(AbsMiniAppBasePluginService.class.getName());

    // Maps dialogId to an open widget dialog. Because it is a ConcurrentHashMap, a null dialogId
    // passed to put or get throws NullPointerException.
    Map<String, Dialog> mWidgetDialogMap;

    public TUNIBaseMiniProgramManager(TUNIContext uniContext) {
        super(uniContext);
        mWidgetDialogMap = new ConcurrentHashMap<>();
    }

    @Override
    @WorkerThread
    public void navigateToMiniProgram(@NonNull ToMiniProgramBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (basePluginService != null) {
            // The request fields are passed in order, and the service's onSuccess and onFail are
            // forwarded to this call's success and error callbacks.
            basePluginService.navigateToMiniProgram(getUniContext(), params.appId, params.path, params.extraData,params.envVersion,params.shortLink,params.position, new MiniAppResultCallback() {
                @Override
                public void onSuccess(@Nullable Object o) {
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onFail(TUNIPluginError tuniPluginError) {
                    TUNIResultUtil.error(error, tuniPluginError);
                }
            });
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "Service is null");
        }
    }

    @Override
    public void openMiniWidget(@NonNull MiniWidgetDeploysBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                String pagePath = String.format("godzilla://%s", params.appId);
                if (!TextUtils.isEmpty(params.pagePath)) {
                    pagePath = String.format("%s/%s", pagePath, params.pagePath);
                }
                StringBuilder paramsBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(params.deviceId)) {
                    paramsBuilder.append(String.format("miniDeviceId=%s", params.deviceId));
                }
                if (!TextUtils.isEmpty(params.groupId)) {
                    if (paramsBuilder.length() > 0) {
                        paramsBuilder.append("&");
                    }
                    paramsBuilder.append(String.format("miniGroupId=%s", params.groupId));
                }
                if (!TextUtils.isEmpty(params.style)) {
                    if (paramsBuilder.length() > 0) {
                        paramsBuilder.append("&");
                    }
                    paramsBuilder.append(String.format("miniWidgetStyle=%s", params.style));
                }
                if (!TextUtils.isEmpty(params.version)) {
                    if (paramsBuilder.length() > 0) {
                        paramsBuilder.append("&");
                    }
                    paramsBuilder.append(String.format("miniAppVersion=%s", params.version));
                }
                if (params.versionType != null) {
                    if (paramsBuilder.length() > 0) {
                        paramsBuilder.append("&");
                    }
                    // A fixed locale keeps the lowercased enum name the same whatever the device's
                    // default locale is.
                    paramsBuilder.append(String.format("miniVersionType=%s", params.versionType.name().toLowerCase(Locale.CHINA)));
                }
                // Because miniAutoCache, miniPosition and miniAutoDismiss are always written, the
                // query is never empty, and params.position must be non-null or name() throws.
                if (paramsBuilder.length() > 0) {
                    paramsBuilder.append("&");
                }
                paramsBuilder.append(String.format("miniAutoCache=%s", params.autoCache));
                if (paramsBuilder.length() > 0) {
                    paramsBuilder.append("&");
                }
                paramsBuilder.append(String.format("miniPosition=%s", params.position.name().toLowerCase(Locale.CHINA)));
                if (paramsBuilder.length() > 0) {
                    paramsBuilder.append("&");
                }
                paramsBuilder.append(String.format("miniAutoDismiss=%s", params.autoDismiss));
                // If the page path already carries a query, for example "home?id=3", the generated
                // parameters are joined with "&" so the URL does not get a second "?".
                if (pagePath.contains("?")) {
                    pagePath = paramsBuilder.insert(0, pagePath + "&").toString();
                } else {
                    pagePath = paramsBuilder.insert(0, pagePath + "?").toString();
                }
                // Unlike basePluginService, this service is looked up again on every call.
                AbsMiniWidgetService service = (AbsMiniWidgetService) MicroServiceManager.getInstance()
                        .findServiceByInterface(AbsMiniWidgetService.class.getName());
                if (getUniContext() != null
                        && getUniContext().getActivity() != null
                        && service != null) {
                    service.showMiniWidgetDialog(getUniContext().getActivity(), pagePath, new IMiniAppWidgetDialogCB() {
                        @Override
                        public void result(Dialog dialog) {
                            // The dialog is stored before success is reported, so a later
                            // dismissMiniWidget can find it. The listener sends a widgetDismiss
                            // event however the dialog is closed, passing the same params object
                            // that opened it.
                            mWidgetDialogMap.put(params.dialogId, dialog);
                            dialog.setOnDismissListener(d -> widgetDismiss(params));
                            TUNIResultUtil.success(success);
                        }

                        @Override
                        public void unSupport(Dialog dialog) {
                            // An unsupported widget is not stored in the map, so a later dismiss
                            // call for its dialogId finds nothing to close.
                            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "Mini widget is not supported");
                        }
                    });
                } else {
                    TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "Mini widget service or activity is null");
                }
            }
        });
    }

    @Override
    public void widgetDismiss(MiniWidgetDialogBean params) {
        if (getUniContext() == null) {
            return;
        }
        // The event carries the dialogId and the params object, and nothing is sent when there is
        // no uni context.
        TUNIEventBus.sendEvent(getUniContext(), "TUNIBaseMiniProgramManager.widgetDismiss", params.dialogId, params);
    }

    @Override
    public void dismissMiniWidget(@NonNull MiniWidgetDialogBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                // With no stored dialogs it reports success and returns. An unknown dialogId
                // still reports success.
                if (mWidgetDialogMap == null || mWidgetDialogMap.size() == 0) {
                    TUNIResultUtil.success(success);
                    return;
                }
                // An unknown dialogId is ignored. Dismissing a stored dialog triggers the listener
                // attached in openMiniWidget, so a widgetDismiss event follows.
                DialogInterface dialogInterface = mWidgetDialogMap.get(params.dialogId);
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                TUNIResultUtil.success(success);
            }
        });
    }

    // A plain HashSet, changed here only inside runnables posted to the UI thread.
    Set<String> dismissListeners = new HashSet<>();

    @Override
    public void onWidgetDismiss(@NonNull MiniWidgetDialogBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                // Adding the same dialogId twice has no further effect, so a single
                // offWidgetDismiss removes it.
                dismissListeners.add(params.dialogId);
                TUNIResultUtil.success(success);
            }
        });
    }

    @Override
    public void offWidgetDismiss(@NonNull MiniWidgetDialogBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                dismissListeners.remove(params.dialogId);
                TUNIResultUtil.success(success);
            }
        });
    }
}
