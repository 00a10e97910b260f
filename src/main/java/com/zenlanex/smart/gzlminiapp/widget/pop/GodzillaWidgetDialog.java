/*
 * Builds a Dialog whose content is a GodzillaMiniWidget view wrapped in a RadiusLinearLayout and
 * placed at the top, center or bottom of the window. Every constructor ends in createWidget, and
 * the ones not given a GodzillaMiniWidgetDeploy first build one from their arguments. The nested
 * Builder supplies gravity and cancelability for the deploy-based path. createWidget tags the
 * deploy with this dialog's hashCode. That same value is matched against pop-widget exit requests,
 * and the overridden setOnDismissListener sends it on the dismissDialog event, so a host can tell
 * which dialog closed.
 */
package com.zenlanex.smart.gzlminiapp.widget.pop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.GravityInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;
import com.zenlanex.smart.gzlminiapp.widget.event.EventDefineOfGZLInnerWidgetEvent;
import com.zenlanex.smart.gzlminiapp.widget.radiuslayout.RadiusLinearLayout;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetStyle;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetVersionType;
import com.zenlanex.smart.gzlminiapp.widget.util.GZLWidgetConvertUtils;
import com.calverex.android.eventbus.ThingLiveBus;

/**
 * Dialog that hosts a mini program widget.
 */
public class GodzillaWidgetDialog extends Dialog {

    public static class Builder {

        public static final String TAG = "GodzillaWidgetDialog";

        /**
         * This flag also becomes the dialog's cancelable setting in build.
         */
        private boolean miniAutoDismiss = true;
        /**
         * The default is bottom. String positions are converted through GZLWidgetConvertUtils.
         */
        @GravityInt
        private int gravity = Gravity.BOTTOM;
        @Px
        private int miniContentWidth = 0;

        private Builder() {
        }

        public static Builder newInstance() {
            return new Builder();
        }

        /**
         * Reads miniPosition and miniAutoDismiss from the URL query, with a missing
         * miniAutoDismiss staying true. An empty URL yields a builder with default settings.
         */
        public static Builder newInstance(String miniUrl) {
            if(TextUtils.isEmpty(miniUrl)) {
                return new Builder();
            }
            Uri uri = Uri.parse(miniUrl);
            return new Builder()
                    .setMiniPosition(uri.getQueryParameter("miniPosition"))
                    .setMiniAutoDismiss(uri.getBooleanQueryParameter("miniAutoDismiss", true));
        }

        public Builder setMiniPosition(@GravityInt int miniPosition) {
            this.gravity = miniPosition;
            return this;
        }

        public Builder setMiniPosition(String miniPosition) {
            this.gravity = GZLWidgetConvertUtils.convertWidgetPosition(miniPosition);
            return this;
        }

        /**
         * Returns null for a null context or deploy, so a failed deploy build turns into no
         * dialog. When miniAutoDismiss is false, setCancelable(false) stops the back key and
         * outside touches from cancelling the dialog.
         */
        @Nullable
        public GodzillaWidgetDialog build(Context context, @Nullable GodzillaMiniWidgetDeploy deploy) {
            if(null == context || null == deploy) {
                return null;
            }
            GodzillaWidgetDialog dialog = new GodzillaWidgetDialog(context, this, deploy);
            dialog.setCancelable(miniAutoDismiss);
            return dialog;
        }

        public int getGravity() {
            return gravity;
        }

        public boolean isMiniAutoDismiss() {
            return miniAutoDismiss;
        }

        public Builder setMiniAutoDismiss(boolean miniAutoDismiss) {
            this.miniAutoDismiss = miniAutoDismiss;
            return this;
        }

        public Builder setMiniContentWidth(@Px int miniContentWidth) {
            this.miniContentWidth = miniContentWidth;
            return this;
        }

    }

    private GodzillaMiniWidget miniWidget;

    /**
     * Only the gravity is taken from the builder here. Cancelability is applied afterwards by
     * Builder.build.
     */
    public GodzillaWidgetDialog(@NonNull Context context, @NonNull Builder builder, @NonNull GodzillaMiniWidgetDeploy deploy) {
        super(context, R.style.MiniAppDialog);
        createWidget(deploy, builder.getGravity());
    }

    public GodzillaWidgetDialog(@NonNull Context context, String miniAppId, String channelId, String pagePath, GodzillaMiniWidgetVersionType versionType, GodzillaMiniWidgetStyle style) {
        this(context, miniAppId, channelId, pagePath, versionType, style, Gravity.BOTTOM);
    }

    public GodzillaWidgetDialog(@NonNull Context context, String miniAppId, String channelId, String pagePath, GodzillaMiniWidgetVersionType versionType, GodzillaMiniWidgetStyle style, @GravityInt int gravity) {
        super(context, R.style.MiniAppDialog);
        setWidgetInfo(miniAppId, channelId, pagePath, versionType, style, gravity);
    }

    /**
     * Starts from a release-version, middle-style deploy and overrides a field only when a value
     * is given. Empty strings and a groupId of 0 keep the defaults.
     */
    public GodzillaWidgetDialog(@NonNull Context context, String miniAppId,
                                String channelId,
                                String pagePath,
                                @Nullable String deviceId,
                                long groupId,
                                String miniVersionType,
                                String miniAppVersion,
                                @Nullable String widgetStyle,
                                @GravityInt int gravity) {
        super(context, R.style.MiniAppDialog);
        GodzillaMiniWidgetDeploy deploy = new GodzillaMiniWidgetDeploy(miniAppId,
                channelId,
                pagePath,
                GodzillaMiniWidgetVersionType.VERSION_RELEASE,
                GodzillaMiniWidgetStyle.MIDDLE);
        if(!TextUtils.isEmpty(widgetStyle)){
            deploy.setWidgetStyle(widgetStyle);
        }
        if(!TextUtils.isEmpty(deviceId)){
            deploy.setDeviceId(deviceId);
        }
        if(0 != groupId){
            deploy.setGroupId(groupId);
        }
        if(!TextUtils.isEmpty(miniAppVersion)) {
            deploy.setMiniAppVersion(miniAppVersion);
        }
        if(!TextUtils.isEmpty(miniVersionType)) {
            deploy.setVersionType(miniVersionType);
        }
        createWidget(deploy, gravity);
    }

    public GodzillaWidgetDialog(@NonNull Context context, String url, @GravityInt int gravity) {
        super(context, R.style.MiniAppDialog);
        setWidgetInfo(url, gravity);
    }

    /**
     * The gravity defaults to bottom.
     */
    public GodzillaWidgetDialog(@NonNull Context context, String url) {
        this(context, url, Gravity.BOTTOM);
    }

    public GodzillaWidgetDialog(@NonNull Context context, @NonNull GodzillaMiniWidgetDeploy deploy, @GravityInt int gravity) {
        super(context, R.style.MiniAppDialog);
        createWidget(deploy, gravity);
    }

    private void setWidgetInfo(String miniAppId, String channelId, String pagePath, GodzillaMiniWidgetVersionType versionType,
                               GodzillaMiniWidgetStyle style, @GravityInt int gravity) {
        GodzillaMiniWidgetDeploy deploy = new GodzillaMiniWidgetDeploy(miniAppId, channelId, pagePath, versionType, style);
        createWidget(deploy, gravity);
    }

    private void setWidgetInfo(String url, @GravityInt int gravity) {
        GodzillaMiniWidgetDeploy deploy = new GodzillaMiniWidgetDeploy(url);
        createWidget(deploy, gravity);
    }

    /**
     * The dialog id is written into the extra bundle before the widget is built, so it is already
     * there when the widget is built from this deploy; the exit callback below checks the widget's
     * extra bundle for it.
     */
    private void createWidget(GodzillaMiniWidgetDeploy deploy, @GravityInt int gravity) {
        deploy.getExtraBundle().putInt("miniWidgetDialogId", hashCode());
        miniWidget = new GodzillaMiniWidget.Builder(getContext())
                .addWidget(deploy)
                .setWidgetDisplayMode(deploy.widgetDisplayMode())
                .build();

        RadiusLinearLayout layout = new RadiusLinearLayout(getContext());
        RadiusLinearLayout.LayoutParams translucentParams = new RadiusLinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One corner radius in pixels, reused for every rounded corner below.
        float radius = getContext().getResources().getDimensionPixelSize(R.dimen.wrapper_theme_dimen_c2);
        View miniWidgetView = miniWidget.getWidgetView();

        // CENTER fills all eight radius values. TOP zeroes the first four, and BOTTOM or any other
        // gravity zeroes the last four. Only TOP and BOTTOM also get a background drawable. A
        // combined gravity such as TOP | CENTER_HORIZONTAL matches no case and takes the default
        // branch.
        switch (gravity) {
            case Gravity.CENTER:
                translucentParams.setRadius(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
                break;
            case Gravity.TOP:
                translucentParams.setRadius(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
                layout.setBackgroundResource(R.drawable.miniapp_widget_pop_top_bg);
                break;
            case Gravity.BOTTOM:
            default:
                translucentParams.setRadius(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
                layout.setBackgroundResource(R.drawable.miniapp_dialog_background);
                break;
        }

        layout.addView(miniWidgetView, translucentParams);
        setAttributes(gravity);
        setContentView(layout);
        // The manager offers pop-widget exits to this callback. It dismisses the dialog and
        // returns true only for a widget from the same context whose extra bundle holds this
        // dialog's hashCode. It returns false for null or any other widget.
        GZLMiniAppManager.getInstance().addPopWidgetExitCallback(widget -> {
            if(null == widget){
                return false;
            }
            if(widget.getContext() == this.getContext() && widget.getExtraBundle().getInt("miniWidgetDialogId") == this.hashCode()){
                this.dismiss();
                return true;
            }

            return false;
        });
    }

    /**
     * On a pad or in split screen, the window gets the safe-area width (or full width if none is
     * reported) and a vertical offset of the status bar height, and keeps its existing height.
     * Otherwise it gets full width and wrap-content height.
     */
    private void setAttributes(@GravityInt int gravity) {
        Window window = getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        if (null == lp) {
            lp = new WindowManager.LayoutParams();
        }
        if (GZLPadUtil.isPadOrSplit()) {
            int[] widgetSize = GZLPadUtil.getSafeAreaSize(getContext());
            lp.width = null != widgetSize ? widgetSize[0] : WindowManager.LayoutParams.MATCH_PARENT;
            lp.y = StatusBarUtil.getStatusBarHeight(getContext());
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        // This is a bit test on the gravity flags. TOP is 0x30, so TOP | CENTER_HORIZONTAL (0x31)
        // passes. BOTTOM (0x50) and CENTER (0x11) both give 0x10 and fail.
        if ((gravity & Gravity.TOP) == Gravity.TOP) {
            lp.windowAnimations = R.style.MiniAppDialogTopInAnimation;
        } else if (Gravity.CENTER == gravity) {
            // system dialog theme
        } else {
            // default bottom
            lp.windowAnimations = R.style.MiniAppDialogAnimation;
            // Any gravity that is neither top nor exactly CENTER is placed at the bottom, matching
            // the bottom animation chosen above.
            gravity = Gravity.BOTTOM;
        }
        window.setGravity(gravity);
        window.setAttributes(lp);
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    /**
     * The host activity uses this to forward permission and activity results to the widget.
     */
    public GodzillaMiniWidget getMiniWidget() {
        return miniWidget;
    }

    /**
     * Wraps a caller's listener so every dismissal first announces the dialog's hashCode on the
     * dismissDialog event. A null inner listener still announces it.
     */
    public static class OnWidgetDialogDismissListener implements DialogInterface.OnDismissListener {
        DialogInterface.OnDismissListener mOnDismissListener = null;

        public OnWidgetDialogDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            mOnDismissListener = onDismissListener;
        }

        @Override
        public void onDismiss(DialogInterface iDialogInterface) {
            ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent.class).dismissDialog().send(iDialogInterface.hashCode());
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss(iDialogInterface);
            }
        }
    }

    /**
     * Any listener set here, including null, is wrapped, so the dismissDialog event fires whatever
     * the caller passes.
     */
    @Override
    public void setOnDismissListener(@Nullable OnDismissListener onDismissListener) {
        super.setOnDismissListener(new OnWidgetDialogDismissListener(onDismissListener));
    }

}
