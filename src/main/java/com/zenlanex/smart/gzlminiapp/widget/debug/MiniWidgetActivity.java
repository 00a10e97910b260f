/*
 * Hosts one mini widget preview on a screen, set up from intent extras: app id, channel, path,
 * widget type and a JSON MiniAppInfo. onCreate binds views, reads the extras, reports the loading
 * page as closed, subscribes to IDE hot-reload and IDE-close events, and builds the widget. Each
 * hot reload writes the new code URL into the debug info and rebuilds the widget a second later.
 * The widget follows the activity's resume, pause and destroy, and leaving the screen tells the
 * IDE and closes the mini app.
 */
package com.zenlanex.smart.gzlminiapp.widget.debug;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppCloseEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppCloseModel;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadModel;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugIdeCloseEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugIdeCloseModel;
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent;
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseModel;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetStyle;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetVersionType;
import com.calverex.android.eventbus.ThingLiveBus;

public class MiniWidgetActivity extends GZLBaseActivityZero {

    /**
     * Replaced on every addWidget call; the long-press info dialog reads its MiniAppInfo.
     */
    private GodzillaMiniWidgetDeploy widgetDeploy;
    private GodzillaMiniWidget miniWidget;
    private LinearLayout layoutWidgetIn;
    private String miniAppId;
    private String channelId;
    private String miniWidgetType;
    private String path;
    /**
     * Parsed from the miniAppInfo extra. Hot reload writes the new code URL into it, so the next
     * addWidget passes updated info to the widget view.
     */
    private MiniAppInfo debugInfo;
    /**
     * Kept so that a second IDE-close notice replaces the dialog instead of stacking another one.
     */
    private AlertDialog dialog;
    private GZLNavigationBar navigationBar; // 顶部导航栏

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_widget);
        // Views are bound before the extras are read. The listeners set there only read fields
        // when clicked, and by then initParams has run.
        initViews();
        initParams();

        ThingLiveBus.of(LoadingPageCloseEvent.class).onEvent().send(new LoadingPageCloseModel(miniAppId, null));

        ThingLiveBus.of(IDEDebugHotReloadEvent.class).onEvent().observe(this, (IDEDebugHotReloadModel debugHotReloadModel) -> {
            // 热重载，重新添加控件
            debugInfo.getWidgetInfoVO().setCodeDownloadUrl(debugHotReloadModel.getUrl());
            // The rebuild is posted to the main thread with a 1000 ms delay, after the URL has
            // been updated.
            ThreadPoolManager.runOnMainThreadDelayed(() -> {
                addWidget();
            }, 1000L);
        });
        ThingLiveBus.of(IDEDebugIdeCloseEvent.class).onEvent().observe(this, (IDEDebugIdeCloseModel ideDebugCloseModel) -> {
            alterSocketClose();
        });
        addWidget();
        setStatusBar();
    }

    private void addWidget() {
        GodzillaMiniWidgetVersionType miniVersionType = GodzillaMiniWidgetVersionType.VERSION_RELEASE;
        // A null or empty type keeps VERSION_RELEASE; "experience" maps to VERSION_PREVIEW, and
        // any other non-empty value maps to VERSION_DEVELOP.
        if (!TextUtils.isEmpty(miniWidgetType)) {
            miniVersionType = miniWidgetType.equals("experience") ? GodzillaMiniWidgetVersionType.VERSION_PREVIEW : GodzillaMiniWidgetVersionType.VERSION_DEVELOP;
        }
        widgetDeploy = new GodzillaMiniWidgetDeploy(miniAppId, channelId, path, miniVersionType, GodzillaMiniWidgetStyle.CUSTOM(1f));
        // The raw type string is also passed as the experience code.
        widgetDeploy.setExperienceCode(miniWidgetType);
        widgetDeploy.setScanQRCode(true);
        // The previous widget is destroyed before its replacement is built, so a hot reload does
        // not leave two live widgets.
        if (miniWidget != null) {
            miniWidget.onDestroy();
        }
        miniWidget = new GodzillaMiniWidget.Builder(this)
                .addWidget(widgetDeploy)
                .build();
        // 添加miniWidget到布局中
        layoutWidgetIn.removeAllViews();
        // 小部件调起时传入调试信息
        View miniWidgetView = miniWidget.getWidgetView(debugInfo);
        // The container was cleared just above, so it holds only the newest widget's view.
        layoutWidgetIn.addView(miniWidgetView);
    }

    private void initParams() {
        miniAppId = getIntent().getStringExtra("miniAppId");
        channelId = getIntent().getStringExtra("channelId");
        path = getIntent().getStringExtra("path");
        miniWidgetType = getIntent().getStringExtra("miniWidgetType");
        debugInfo = JSON.parseObject(getIntent().getStringExtra("miniAppInfo"), MiniAppInfo.class);
    }

    @SuppressLint("all")
    private void initViews() {
        navigationBar = findViewById(R.id.widgetToolbar);
        navigationBar.setNavigationBarTitle("\u5c0f\u90e8\u4ef6\u9884\u89c8", null);
        navigationBar.showBackButton();
        //返回
        navigationBar.setOnBackClickListener(v -> onBackPressed());
        layoutWidgetIn = findViewById(R.id.layoutWidgetIn);
        // A long press on the bar shows the current widget's basic info, framework info and user
        // agent, and returns true to consume the event.
        navigationBar.setOnLongClickListener(v -> {
            String currentUserAgent = miniWidget.getUserAgentString();
            GZLMiniAppUtil.showMiniAppBasicInfoDialog(this, widgetDeploy.getMiniAppInfo(), miniWidget.getFrameworkInfo(), currentUserAgent, null);
            return true;
        });
        // Refresh acts on whichever widget addWidget built last.
        findViewById(R.id.widget_debug_refresh).setOnClickListener(v -> miniWidget.onRefresh());
    }

    private void setStatusBar() {
        StatusBarUtil.setColor(this, GZLWrapper.INSTANCE.get_B1_Color());
    }

    @Override
    public String getPageName() {
        return MiniWidgetActivity.class.getName();
    }

    @Override
    public void onBackPressed() {
        // After the normal back handling, the IDE is told the debug app closed, the mini app for
        // miniAppId leaves its stack, and the close animation runs.
        super.onBackPressed();
        GZLLog.i("Widegt debug ", "send close");
        ThingLiveBus.of(IDEDebugAppCloseEvent.class).onEvent().send(new IDEDebugAppCloseModel());
        MiniAppStackUtil.instance(miniAppId, null).exitMiniApp();
        PageAnimUtil.INSTANCE.closeMiniApp(this, Integer.valueOf(1), null);
    }

    public void alterSocketClose() {
        // The dialog is built on the main thread, and any dialog already showing is dismissed
        // first.
        ThreadPoolManager.runOnMainThread(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // The dialog cannot be cancelled, so only the confirm button ends it; that button
            // dismisses it and runs the same back path as the back button.
            dialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.gzl_debug_ide_debug_over)
                    .setMessage(R.string.gzl_debug_ide_exited)
                    .setPositiveButton(R.string.gzl_debug_make_sure, (dialog1, which) -> {
                        dialog.dismiss();
                        onBackPressed();
                    }).create();
            dialog.show();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are forwarded to the current widget after the activity's own handling.
        miniWidget.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        miniWidget.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        miniWidget.onDestroy();
        // A hot reload still pending must not destroy this widget a second time.
        miniWidget = null;
    }
}
