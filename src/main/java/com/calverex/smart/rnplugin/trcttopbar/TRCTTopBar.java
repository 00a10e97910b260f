/*
 * Provides a native toolbar view to React Native for a device or group panel, with a back button,
 * a right-hand menu that opens the panel's more page, and a title. Creating a view reads the
 * device ID, group ID and share and virtual-device flags from the current activity, builds a panel
 * config, and picks a menu kit that supplies the title and the more-page navigation. The manager
 * keeps the last created toolbar, config and kit in fields. An activity result listener registered
 * in the constructor either finishes the activity or updates that toolbar's title.
 */
package com.calverex.smart.rnplugin.trcttopbar;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.reactnative.config.PanelConfig;
import com.calverex.smart.rnplugin.trcttopbar.topbar.BaseTopMenuKit;
import com.calverex.smart.rnplugin.trcttopbar.topbar.TopMenuKitFactory;

import io.sentry.android.core.SentryLogcatAdapter;

public class TRCTTopBar extends SimpleViewManager<Toolbar> implements ITRCTTopBarSpec<Toolbar> {

    private PanelConfig mConfig;
    /**
     * Only the most recently created toolbar is kept, and title updates from activity results go
     * to it.
     */
    private Toolbar toolbar;
    private BaseTopMenuKit mTopMenuKit;
    private ThemedReactContext mContext;
    private ReactContext mReactContext;

    @Override
    public Toolbar createViewInstance(ThemedReactContext reactContext) {
        // A ReactApplicationContext passed to the constructor is kept, so onActivityResult still
        // reads the isTab extra. Any other context is replaced by the view's context.
        if (!(this.mReactContext instanceof ReactApplicationContext)) {
            this.mReactContext = reactContext;
        }
        toolbar = new Toolbar(reactContext);
        Activity context = reactContext.getCurrentActivity();
        // All four config values are read from the current activity at the time the view is
        // created.
        mConfig = new PanelConfig.Builder()
                .setDeviceID(PanelActivityParameterUtil.getPanelDeviceID(context))
                .setGroupID(PanelActivityParameterUtil.getGroupId(context))
                .setIsShareData(PanelActivityParameterUtil.isShareData(context))
                .setIsVDevice(PanelActivityParameterUtil.isVDevice(context))
                .build();
        // The factory chooses the kit from this config, and the kit's getTitle gives the initial
        // title set below.
        mTopMenuKit = TopMenuKitFactory.getTopMenuKit(mConfig);
        this.toolbar.setPopupTheme(R.style.ToolbarPopupTheme);
        toolbar.setTitleTextAppearance(reactContext, R.style.toolbar_action_text);
        mContext = reactContext;
        toolbar.setTitle(mTopMenuKit.getTitle());
        return toolbar;
    }

    @ReactProp(name = "showBackIcon")
    @Override
    public void setShowBackIcon(Toolbar view, boolean show) {
        // Passing false does nothing, so an icon and listener set by an earlier true stay in
        // place.
        if (show) {
            view.setNavigationIcon(R.drawable.thingsmart_back_white);
            view.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes whichever activity is current at the moment of the tap.
                    mContext.getCurrentActivity().finish();
                }
            });
        }
    }

    @ReactProp(name = "showRightMenu")
    @Override
    public void setShowRightMenu(Toolbar view, boolean show) {
        if (show) {
            view.inflateMenu(R.menu.panel_toolbar_default);
            view.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Every item of the inflated menu leads to the more page; returning false
                    // reports the click as not consumed.
                    mTopMenuKit.gotoMoreActivity(mContext.getCurrentActivity());
                    return false;
                }
            });
        }
    }

    @ReactProp(name = "title")
    @Override
    public void setTitle(Toolbar view, String text) {
        // 仅面板类型为 4 时允许修改标题
        if (mConfig.getPanelType() == 4) {
            view.setTitle(text);
        }
    }

    @Override
    public String getName() {
        return "TYRCTTopBar";
    }

    public ReactContext getReactContext() {
        return mReactContext;
    }

    public TRCTTopBar(ReactContext mReactContext) {
        this.mReactContext = mReactContext;
        // One activity event listener is added for each manager instance.
        mReactContext.addActivityEventListener(createActivityEventListener());
    }

    private ActivityEventListener createActivityEventListener() {
        return new BaseActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, final int requestCode, int resultCode,
                                         final Intent data) {
                // Only a successful result that carries data for request code 1092 is handled;
                // every other result is ignored.
                if (requestCode == 1092 && resultCode == Activity.RESULT_OK && data != null) {
                    boolean needExit = data.getBooleanExtra("extra_result_need_exit", false);
                    // Stays false when mReactContext is not a ReactApplicationContext, so needExit
                    // alone decides whether to finish.
                    boolean isTabPage = false;
                    if (mReactContext instanceof ReactApplicationContext) {
                        // The panel's launch extras are the panel activity's intent extras.
                        isTabPage = activity.getIntent().getBooleanExtra("isTab", false);
                    }
                    //统一面板回调结果中是否需要关闭页面的标志，为true时表示需要关闭页面
                    if (needExit && !isTabPage) {
                        SentryLogcatAdapter.w("=RN=", "TRCTTopBar onActivityResult finish");
                        activity.finish();
                    } else {
                        // Reached when no exit is needed or the page is a tab; for example,
                        // needExit true with isTab true keeps the page and only applies a
                        // non-empty changed title.
                        String changedTitle = data.getStringExtra("extra_result_change_title");
                        if (!TextUtils.isEmpty(changedTitle)) {
                            updateTopBarTitleForNative(changedTitle);
                        }
                    }
                }
            }
        };
    }

    private void updateTopBarTitleForNative(String title) {
        if (toolbar != null) {
            // Prefers a child TextView with id toolbar_title and falls back to the Toolbar's own
            // title; nothing happens before any view has been created.
            TextView tvTile =  toolbar.findViewById(R.id.toolbar_title);
            if (tvTile != null) {
                tvTile.setText(title);
            } else {
                toolbar.setTitle(title);
            }
        }
    }
}
