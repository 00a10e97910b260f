/*
 * Hosts a mini program widget dialog inside an activity and ties the activity's lifetime to that
 * dialog. onCreate hands the intent extras to loadBundle. loadBundle builds the dialog either from
 * a single miniUrl or from individual bundle keys, attaches finish-on-failure callbacks through
 * unSupportNotify, shows the dialog and registers it in GZLWidgetDialogControl under the caller's
 * dialog id. The activity finishes when the dialog is dismissed, when the widget is unsupported or
 * fails, or when a matching dismissDialog event arrives. onDestroy drops the registration.
 * Permission and activity results reach the activity and are forwarded to the registered dialog's
 * widget.
 */
package com.zenlanex.smart.gzlminiapp.widget.pop;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetErrorCallback;
import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaMiniWidgetError;
import com.zenlanex.smart.gzlminiapp.widget.event.EventDefineOfGZLInnerWidgetEvent;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GZLMiniWidgetDeployBuilder;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.calverex.android.eventbus.ThingLiveBus;

public class GZLWidgetDialogActivity extends AppCompatActivity {

    /**
     * Extra key for the caller-chosen dialog id. When it is absent the id becomes -1, and the
     * dialog is then neither registered nor announced on the showDialog event.
     */
    public static final String KEY_WIDGET_DIALOG_ID = "widget_dialog_id_key";
    public static final String TAG = "GZLWidgetDialogActivity";
    private int dialogId;

    /**
     * Maps the individual mini* extras onto a widget deploy builder and a dialog builder. Missing
     * values fall back to width 0, display mode 1, and auto cache and auto dismiss true. Position
     * and auto dismiss go to the dialog; everything else goes to the deploy. The method returns
     * null when the deploy builds as null, because Builder.build rejects a null deploy.
     */
    private GodzillaWidgetDialog createDialogByBundle(Bundle bundle) {
        String appId = bundle.getString("miniProgramId");
        String channelId = bundle.getString("channelId");
        String pagePath = bundle.getString("miniPagePath");
        String deviceId = bundle.getString("miniDeviceId");
        String groupId = bundle.getString("miniGroupId");
        String style = bundle.getString("miniWidgetStyle");
        String versionType = bundle.getString("miniVersionType");
        String appVersion = bundle.getString("miniAppVersion");
        String gravity = bundle.getString("miniPosition");
        int widgetWidth = bundle.getInt("miniContentWidth", 0);
        int displayMode = bundle.getInt("miniDisplayMode", 1);
        boolean autoCache = bundle.getBoolean("miniAutoCache", true);
        boolean autoDismiss = bundle.getBoolean("miniAutoDismiss", true);
        // An empty or absent miniGroupId becomes 0. Any other value must parse as a long, or
        // Long.parseLong throws.
        GZLMiniWidgetDeployBuilder builder = GZLMiniWidgetDeployBuilder.newBuilderByParams()
                .setMiniAppId(appId)
                .setChannelId(channelId)
                .setPagePath(pagePath)
                .setDeviceId(deviceId)
                .setGroupId(TextUtils.isEmpty(groupId) ? 0 : Long.parseLong(groupId))
                .setMiniVersionType(versionType)
                .setMiniAppVersion(appVersion)
                .setWidgetStyle(style)
                .setMiniAutoCache(autoCache)
                .setWidgetDisplayMode(displayMode)
                .setContentWidth(widgetWidth);


        GodzillaWidgetDialog.Builder dialogBuilder = GodzillaWidgetDialog.Builder.newInstance()
                                .setMiniPosition(gravity)
                                .setMiniAutoDismiss(autoDismiss);
        GodzillaMiniWidgetDeploy widgetDeploy = unSupportNotify(builder.build());
        return dialogBuilder.build(this, widgetDeploy);
    }

    /**
     * In the URL variant, both the widget deploy and the dialog options (the miniPosition and
     * miniAutoDismiss query parameters) are read from the same url.
     */
    private GodzillaWidgetDialog createDialogByUrl(String url) {
        GZLMiniWidgetDeployBuilder builder = GZLMiniWidgetDeployBuilder.newBuilderByUrl(url);
        GodzillaWidgetDialog.Builder dialogBuilder = GodzillaWidgetDialog.Builder.newInstance(url);
        GodzillaMiniWidgetDeploy widgetDeploy = unSupportNotify(builder.build());
        return dialogBuilder.build(this, widgetDeploy);
    }

    private GodzillaWidgetDialog init (Bundle bundle) {
        String url = bundle.getString("miniUrl");
        // A non-empty miniUrl takes precedence, and all other mini* keys are then ignored.
        if(!TextUtils.isEmpty(url)){ // miniUrl 弹窗参数
            return createDialogByUrl(url);
        } else { // bundle 弹窗参数
            return createDialogByBundle(bundle);
        }
    }

    private Dialog dialog;

    private void loadBundle(Bundle bundle) {
        dialogId = bundle.getInt(KEY_WIDGET_DIALOG_ID, -1);
        dialog = init(bundle);

        // A null dialog means the deploy could not be built, so there is nothing to show and the
        // activity closes itself.
        if (dialog == null) {
            GZLLog.e(TAG, "inner error: dialog show failed, check your required params are correct");
            GZLWidgetDialogActivity.this.finish();
            return;
        }

        // GodzillaWidgetDialog wraps this listener, so a dismissDialog event carrying the dialog's
        // hashCode is sent before the activity finishes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                GZLWidgetDialogActivity.this.finish();
            }
        });

        // This observer is bound to the activity's lifecycle, so it stops when the activity is
        // destroyed. Events carry a dialog hashCode, and only the one equal to this dialog's
        // finishes the activity, with no exit transition. The isFinishing check prevents a second
        // finish, since both the dismiss listener and this observer react to the same dismissal.
        ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent.class).dismissDialog().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                if (dialog.hashCode() == value) {
                    GZLLog.i(TAG, "onDismiss --- finish");
                    if (!isFinishing()) {
                        GZLWidgetDialogActivity.this.finish();
                        overridePendingTransition(0, 0);
                     }
                }
            }
        });
        dialog.show();
        // Registration and the showDialog event happen only after show and only with a real id.
        // With -1, the result forwarding below finds no dialog.
        if(-1 == dialogId){
            return;
        }
        GZLWidgetDialogControl.saveWidgetDialog(dialogId, (GodzillaWidgetDialog) dialog);
        ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent.class).showDialog().send(dialogId);
    }

    /**
     * Attaches callbacks that close this activity when the widget reports that it is unsupported
     * or that it failed to load. In the unsupported case, the dialog id is first posted on the
     * unSupport event so listeners know which request failed. A null deploy is returned unchanged.
     */
    private GodzillaMiniWidgetDeploy unSupportNotify(@Nullable GodzillaMiniWidgetDeploy widgetDeploy) {
        if(null == widgetDeploy){
            return widgetDeploy;
        }
        widgetDeploy.setLifecycleCallback(new IGZLWidgetDialogLifecycleCB() {
            @Override
            public void onUnSupport() {
                ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent.class).unSupport().postValue(dialogId);
                GZLWidgetDialogActivity.this.finish();
            }
        });

        // 加载失败，收起小程序弹窗
        widgetDeploy.setErrorCallback(new IGodzillaMiniWidgetErrorCallback() {
            @Override
            public void onWidgetError(@NonNull GodzillaMiniWidgetError error) {
                GZLWidgetDialogActivity.this.finish();
            }
        });

        return widgetDeploy;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The zero transition suppresses the activity's own enter animation. Without extras,
        // nothing is loaded and no dialog appears.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_mini_widget_dialog);
        if (getIntent().getExtras() != null){
            loadBundle(getIntent().getExtras());
        }
    }

    @Override
    public void onDestroy() {
        // Only when finishing: the dismiss listener finishes the activity, which would also end
        // the one recreated after a configuration change.
        if (isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        // The entry is removed after the dialog is gone, so lookups by this id return null from
        // then on.
        if(-1 != dialogId) {
            GZLWidgetDialogControl.removeWidgetDialog(dialogId);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are delivered to the activity, not to the dialog, so they are passed on to the
        // widget of the dialog registered under dialogId. If no dialog is registered, the results
        // are dropped.
        GodzillaWidgetDialog widgetDialog = GZLWidgetDialogControl.getDialog(dialogId);
        if (null != widgetDialog) {
            widgetDialog.getMiniWidget().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GodzillaWidgetDialog widgetDialog = GZLWidgetDialogControl.getDialog(dialogId);
        if (null != widgetDialog) {
            widgetDialog.getMiniWidget().onActivityResult(requestCode, resultCode, data);
        }
    }
}
