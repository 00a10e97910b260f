/*
 * Builds the view that hosts a set of widget deploys: a FrameLayout that stacks an optional
 * content fill image, a WebView, an optional cached snapshot or colored placeholder, and an
 * optional loading spinner. The constructor sizes the layout by packing each deploy's style into
 * four height slots. It then creates the views, registers a theme listener, downloads the widget
 * resources and, on the main thread, loads the base widget page into the WebView. The lifecycle
 * callbacks forward show, hide, refresh and unload events to the page through the WebView's
 * "lifecycle" channel. calculateViewSize fills viewSize and sets isScanQRCode, and
 * createMiniWidgetView reads both, so sizing must run before the views are built.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.sandbox.FileConstants;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.WidgetStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.ListUtils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetActivityEventLifeCycle;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetLifecycle;
import com.zenlanex.smart.gzlminiapp.widget.cache.LoadCache;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback;
import com.zenlanex.smart.gzlminiapp.widget.event.EventDefineOfGZLInnerLifeEvent;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetStyle;
import com.zenlanex.smart.gzlminiapp.widget.util.GZLMiniWidgetDownloader;
import com.calverex.android.eventbus.ThingLiveBus;

import java.util.Arrays;
import java.util.List;

/**
 * Each page lifecycle event goes through sendLifeCycleEvent, so once onDestroy has cleared
 * webView, later lifecycle calls do nothing.
 */
public class MiniWidgetMainView implements IWidgetLifecycle, IWidgetActivityEventLifeCycle {

    private final String TAG = MiniWidgetMainView.class.getSimpleName();

    private final GodzillaMiniWidget miniWidget;

    /**
     * Width and height in pixels, written only by calculateViewSize. getViewSize returns this same
     * array instance.
     */
    private final int[] viewSize = new int[]{0, 0};

    private MiniWidgetWebView webView;
    private FrameLayout mainLayout;
    /**
     * Created only when no cached snapshot is shown and the placeholder animation is enabled.
     */
    @Nullable
    private ImageView animationView;
    /**
     * Holds the cached snapshot or the colored placeholder, whichever createMiniWidgetView added.
     * hidePlaceholderImage hides it.
     */
    private ImageView imageView;
    /**
     * Background fill for the first deploy that declares a non-zero content width. It is added
     * beneath the WebView.
     */
    private ImageView mContentIv;
    @Px
    private int contentWidth;

    /**
     * Set in calculateViewSize as soon as any deploy is a scan-QR widget and never reset. It makes
     * the WebView height MATCH_PARENT.
     */
    private boolean isScanQRCode = false;

    private MiniAppInfo debugInfo;

    /**
     * Kept so that onDestroy can remove the same listener instance it registered.
     */
    private OnThemeChangeListener themeChangeListener;

    /**
     * The order matters: createMiniWidgetView must create webView before loadWidgetView, which
     * returns early when webView is null.
     */
    public MiniWidgetMainView(GodzillaMiniWidget miniWidget, @Nullable MiniAppInfo debugMiniAppInfo) {
        this.debugInfo = debugMiniAppInfo;
        this.miniWidget = miniWidget;
        WidgetStepTrack.eventWidgetTotalLaunch(miniWidget.getWidgetAppIds());
        createMiniWidgetView();
        addThemeChangeListener();
        loadWidgetView();
    }

    private void addContentView(ViewGroup widgetGroup, int viewWidth, int viewHeight) {
        List<GodzillaMiniWidgetDeploy> allWidgetDeploys;
        // With no deploys it returns before clearing mContentIv, so no fill view is added.
        if (null == miniWidget || null == (allWidgetDeploys = miniWidget.getAllWidgetDeploys()) || allWidgetDeploys.size() == 0) {
            return;
        }
        mContentIv = null;
        for (GodzillaMiniWidgetDeploy deploy : allWidgetDeploys) {
            // Deploys with zero content width are skipped and do not count as the first one bound.
            if (deploy.getContentWidth() == 0) {
                continue;
            }
            //只绑定第一个
            if (null != mContentIv) {
                break;
            }
            mContentIv = new ImageView(miniWidget.getContext());
            mContentIv.setBackgroundColor(ContextCompat.getColor(miniWidget.getContext(), R.color.wrapper_theme_color_b4));

            //手动处理content的高为0的情况
            int contentHeight = deploy.getContentHeight() == 0 ? viewHeight : deploy.getContentHeight();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(deploy.getContentWidth(), contentHeight);
            layoutParams.gravity = Gravity.CENTER;
            widgetGroup.addView(mContentIv, layoutParams);
        }
    }

    private void addThemeChangeListener() {
        GZLWrapper.INSTANCE.addOnThemeChangeListener(themeChangeListener = new OnThemeChangeListener() {
            @Override
            public void onUiModeChanged(boolean isDarkMode) {
                sendThemeChange(isDarkMode);
            }
        });
    }

    /**
     * The result is the widget area size. Its width comes from how many of the four slots are
     * used, and its height from the tallest slot, unless a custom width or height overrides them.
     */
    private int[] calculateViewSize() {

        int[] RealScreenWH = GZLMiniAppUtil.getScreenWHPx(miniWidget.getContext());
        int windowWidth = RealScreenWH[0]; // 初始化 WebView 的宽度与屏幕宽度相同
        //根据自定义视图大小进行宽度适配
        if (miniWidget.getCustomWidth() > 0) {
            windowWidth = miniWidget.getCustomWidth();
        } else {
            //根据显示模式进行宽度适配
            int mode = miniWidget.getWidgetDisplayMode();
            // Only modes 2 and 3 query the screen width with extra flags. Every other mode keeps
            // the real screen width.
            switch (mode) {
                case 2:
                    windowWidth = GZLMiniAppUtil.getScreenWHPx(miniWidget.getContext(), true)[0];
                    break;
                case 3:
                    windowWidth = GZLMiniAppUtil.getScreenWHPx(miniWidget.getContext(), false, true)[0];
                    break;
            }
        }

        List<GodzillaMiniWidgetDeploy> allWidgetDeploys = miniWidget.getAllWidgetDeploys();

        // A single deploy that disables padding removes the margin for the whole layout.
        int margin = miniWidget.getContext().getResources().getDimensionPixelOffset(R.dimen.mini_widget_margin);
        //寻找是否存在需要去除margin
        for (GodzillaMiniWidgetDeploy deploy : allWidgetDeploys) {
            if (deploy.isMiniDisablePadding()) {
                margin = 0;
                break;
            }
        }
        //视图宽度减去边距
        int viewWidth = windowWidth - margin;
        // Example: windowWidth 1080 and margin 40 give viewWidth 1040, twoColumnWidth 346 and
        // fourColumnWidth 520.
        int twoColumnWidth = viewWidth / 3;
        int fourColumnWidth = viewWidth / 2;

        //0：左1,1:左2,2:右1,3:右2
        int[] column = new int[]{0, 0, 0, 0};

        // Each slot holds the height already stacked in it. Each widget is placed according to its
        // computed width.
        for (GodzillaMiniWidgetDeploy deploy : allWidgetDeploys) {
            //存在扫码小组件，需要去铺满当前屏幕
            if (!isScanQRCode && deploy.isScanQRCode()) {
                isScanQRCode = true;
            }

            //状态计算，
            int[] widgetSize = getWidgetSize(
                    deploy.getRealStyle(),
                    windowWidth,
                    fourColumnWidth,
                    twoColumnWidth,
                    margin);

            int width = widgetSize[0];
            int height = widgetSize[1];
            // A third-width widget takes slot 0, the middle pair 1+2, or slot 3. So three of them
            // fill slots [h,0,0,0], then [h,h,h,0], then [h,h,h,h], forming three columns.
            if (width == twoColumnWidth) {
                // 寻找第一个空位置
                int groupIndex = -1;
                for (int i = 0; i < column.length; i++) {
                    if (column[i] == 0) {
                        groupIndex = i;
                        break;
                    }
                }
                // 没有空位置时，选择高度最小的位置
                if (groupIndex < 0) {
                    int min = column[0];
                    groupIndex = 0;
                    int leftMiddleHeight = Math.max(column[1], column[2]);
                    if (leftMiddleHeight < min) {
                        min = leftMiddleHeight;
                        groupIndex = 1;
                    }
                    int rightMiddleHeight = Math.max(column[2], column[3]);
                    if (rightMiddleHeight < min) {
                        min = rightMiddleHeight;
                        groupIndex = 2;
                    }
                    if (column[3] < min) {
                        groupIndex = 3;
                    }
                    //重新赋值平衡
                    if (groupIndex == 1) {
                        column[1] = column[2] = Math.max(column[1], column[2]);
                    }

                    if (groupIndex == 2) {
                        column[2] = column[3] = Math.max(column[2], column[3]);
                    }
                }

                // 配置新高度
                if (groupIndex == 1) {
                    column[1] = column[2] = column[1] + height;
                } else if (groupIndex == 2) {
                    column[2] = column[3] = column[2] + height;
                } else {
                    column[groupIndex] = column[groupIndex] + height;
                }

            } else if (width == fourColumnWidth) {
                // 策略为一行都放到一列中
                int firstColumnHeight = Math.max(column[0], column[1]);
                int secondColumnHeight = Math.max(column[2], column[3]);
                if (firstColumnHeight <= secondColumnHeight) {
                    column[0] = column[1] = firstColumnHeight + height;
                } else {
                    column[2] = column[3] = secondColumnHeight + height;
                }
            } else {
                // 找到当前高度中最大的高度
                int maxColumnHeight = getMax(column) + height;
                column[0] = column[1] = column[2] = column[3] = maxColumnHeight;
            }

            GZLLog.e(TAG, "----column: " + Arrays.toString(column));
        }

        //计算出需要的实际内容预览组件的宽高
        int momDlgWidthSpec = 0;
        // Outer slots count a full third and middle slots half a third. In the example above, all
        // four used gives 346+173+173+346 = 1038; adding the margin of 40 gives 1078, which is
        // within 1080.
        for (int i = 0; i < column.length; i++) {
            //如果大于0，就根据示例去计算出有效显示区域
            if (column[i] > 0) {
                //根据布局顺序的特殊设定，中间两列宽度为1/2
                if (i == 1 || i == 2) {
                    momDlgWidthSpec += (twoColumnWidth / 2);
                } else {
                    momDlgWidthSpec += twoColumnWidth;
                }
            }
        }

        momDlgWidthSpec += margin;

        //进行范围处理
        //如果计算出来的宽度超出了屏幕的宽度，则设置为屏幕的宽度
        int momDlgWidth = momDlgWidthSpec > windowWidth ? windowWidth : momDlgWidthSpec;
        // A custom height replaces the packed height entirely, and the margin is not added to it.
        int momDlgHeight = miniWidget.getCustomHeight() > 0 ? miniWidget.getCustomHeight() : getMax(column) + margin;

        //自定义layout处理
        int webViewW = miniWidget.getCustomWidth() > 0 ? miniWidget.getCustomWidth() : momDlgWidth;
        viewSize[0] = webViewW;
        viewSize[1] = momDlgHeight;

        GZLLog.e(TAG, "----column WebView size: " + Arrays.toString(viewSize));
        return viewSize;
    }

    /**
     * Children are added bottom to top: content fill, WebView, then the snapshot or placeholder,
     * then the spinner. The later layers therefore cover the WebView until they are hidden.
     */
    private void createMiniWidgetView() {
        //需要根据宽度进行计算高度
        int[] size = calculateViewSize();
        int webviewWidth = size[0];
        int webviewHeight;
        // Scan-QR widgets fill the parent's height instead of using the packed height.
        if (isScanQRCode) {
            // 满屏
            webviewHeight = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            webviewHeight = size[1];
        }
        webView = new MiniWidgetWebView(miniWidget.getContext(), miniWidget);
        // Clears the WebView background so the fill and placeholder layers show through until the
        // page draws.
        webView.setBackgroundColor(Color.TRANSPARENT);
        if (null != webView.getBackground()) {
            webView.getBackground().setAlpha(0);
        }
        // This one params object is used as mainLayout's own layout params and for the WebView and
        // image children. The CENTER gravity set below therefore applies to all of them.
        FrameLayout.LayoutParams webViewParam = new FrameLayout.LayoutParams(webviewWidth, webviewHeight);
        mainLayout = new FrameLayout(miniWidget.getContext());
        mainLayout.setLayoutParams(webViewParam);

        //添加内容填充view
        addContentView(mainLayout, webviewWidth, webviewHeight);

        webViewParam.gravity = Gravity.CENTER;
        mainLayout.addView(webView, webViewParam);

        // The cached snapshot is used only when one exists and every deploy allows auto cache.
        // Otherwise the placeholder and spinner path runs.
        Drawable cacheImage = LoadCache.getCacheImage(miniWidget);
        if (null != cacheImage && showAutoCache()) {
            imageView = new ImageView(miniWidget.getContext());
            imageView.setClickable(false);
            imageView.setImageDrawable(cacheImage);
            mainLayout.addView(imageView, webViewParam);
        } else {
            int placeholderColor = miniWidget.getWidgetConfig().getPlaceholderColor();
            // A placeholder color of 0 means no placeholder image is added.
            if (placeholderColor != 0) {
                imageView = new ImageView(miniWidget.getContext());
                imageView.setClickable(false);
                //添加内边距
                int placeholderMargin = miniWidget.getWidgetConfig().getPlaceholderMargin();
                // A negative configured margin falls back to the default widget margin dimension.
                if (placeholderMargin < 0) {
                    placeholderMargin = miniWidget.getContext().getResources().getDimensionPixelOffset(R.dimen.mini_widget_margin);
                }
                imageView.setPadding(placeholderMargin, placeholderMargin, placeholderMargin, placeholderMargin);
                imageView.setImageDrawable(getGradientDrawable(placeholderColor));
                mainLayout.addView(imageView, webViewParam);
            }

            // webview 加载loading
            if (miniWidget.getWidgetConfig().isEnablePlaceholderAni()) {
                animationView = new ImageView(miniWidget.getContext());
                animationView.setImageResource(R.drawable.miniapp_widget_loading_ic);
                animationView.setColorFilter(ContextCompat.getColor(miniWidget.getContext(), R.color.wrapper_theme_color_b4_n6));

                // Turns once around its own center over 3000 ms, and fillAfter keeps the end
                // state. clearAnimation stops it and hides the view.
                Animation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(3000);
                animationView.startAnimation(rotateAnimation);
                FrameLayout.LayoutParams animationParam = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                animationParam.gravity = Gravity.CENTER;

                mainLayout.addView(animationView, animationParam);
            }
        }

        //生命周期的回调
        for (GodzillaMiniWidgetDeploy deploy : miniWidget.getAllWidgetDeploys()) {
            if (null != deploy) {
                IGodzillaMiniWidgetLifecycleCallback lifecycleCallback = deploy.getLifecycleCallback();
                if (null != lifecycleCallback) {
                    lifecycleCallback.onCreate();
                }
            }
        }
    }

    /**
     * Rounded rectangle in the placeholder color. A negative configured corner radius falls back
     * to the default widget margin dimension.
     */
    private Drawable getGradientDrawable(@ColorInt int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        int placeholderCornerRadius = miniWidget.getWidgetConfig().getPlaceholderCornerRadius();
        if (placeholderCornerRadius < 0) {
            placeholderCornerRadius = miniWidget.getContext().getResources().getDimensionPixelOffset(R.dimen.mini_widget_margin);
        }
        gradientDrawable.setCornerRadius(placeholderCornerRadius);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    /**
     * Expects exactly the four slot entries used by calculateViewSize.
     */
    private int getMax(int[] columns) {
        return Math.max(Math.max(columns[0], columns[1]), Math.max(columns[2], columns[3]));
    }

    /**
     * 根据{@link GodzillaMiniWidgetStyle}和以及当前view宽度，设置当前视图的宽高
     *
     * @param periodStyle     {@link GodzillaMiniWidgetStyle}
     * @param viewWidth       view宽度
     * @param fourColumnWidth 视图宽度的1/2
     * @param twoColumnWidth  视图宽度的1/3
     * @param margin          边距
     */
    private int[] getWidgetSize(GodzillaMiniWidgetStyle periodStyle, int viewWidth, int fourColumnWidth, int twoColumnWidth, int margin) {
        String styleName = periodStyle.getName();
        int width = 0;
        int height = 0;
        if (styleName.startsWith("tiny_")) {
            //铺三列
            width = twoColumnWidth;
            height = (int) (width * periodStyle.getRatio());
        } else if (styleName.startsWith("small_")) {
            //铺两列
            width = fourColumnWidth;
            height = (int) (width * periodStyle.getRatio());
        } else if (TextUtils.equals(styleName, "middle")) {
            //铺满一行
            width = viewWidth - margin;
            height = (int) ((width) * 0.5f);
        } else if (TextUtils.equals(styleName, "large")) {
            //block形式
            width = viewWidth - margin;
            height = width;
        }  else if (TextUtils.equals(styleName, "custom")) {
            //block形式
            width = viewWidth - margin;
            height = (int) (width * periodStyle.getRatio());
        }
        return new int[]{width, height};
    }

    /**
     * 下载小组件资源后加载页面
     */
    private void loadWidgetView() {
        GZLLog.i("launch step", "----start downloadWidgets----");
        if (null == webView) return;
        for (GodzillaMiniWidgetDeploy deploy : miniWidget.getAllWidgetDeploys()) {
            IGodzillaMiniWidgetLifecycleCallback lifecycleCallback = deploy.getLifecycleCallback();
            if (null != lifecycleCallback) {
                lifecycleCallback.onLoad();
            }
        }
        // The success flag is only logged: the page is loaded whether or not the download
        // succeeded.
        new GZLMiniWidgetDownloader(miniWidget, debugInfo).downloadWidgets(success -> {
            GZLLog.i("launch step", "----downloadWidgets callback: " + success);
            // WebView work is posted to the main thread, and webView is checked again because
            // onDestroy may have cleared it meanwhile.
            ThreadPoolManager.runOnMainThread(() -> {
                if (null == webView) return;
                GZLLog.i("launch step", "----start loadUrl----");
                for (GodzillaMiniWidgetDeploy deploy : miniWidget.getAllWidgetDeploys()) {
                    IGodzillaMiniWidgetLifecycleCallback lifecycleCallback = deploy.getLifecycleCallback();
                    if (null != lifecycleCallback) {
                        lifecycleCallback.onRender();
                    }
                    // Besides the onRender callback, each deploy is posted as a render event on
                    // the inner lifecycle bus.
                    ThingLiveBus.of(EventDefineOfGZLInnerLifeEvent.class).render().postValue(deploy);
                }
                WidgetStepTrack.eventWidgetTotalResourceSuccess(miniWidget.getWidgetAppIds());
                // Joins the mini-app scheme host with the base widget page path.
                webView.loadUrl(String.format("%s%s", FileConstants.MINI_APP_SCHEME_HOST, "/app/BaseWidgetPage.html"));
                trackStartLoad();
            });
        });
    }

    /**
     * Does nothing once onDestroy has cleared webView.
     */
    private void sendLifeCycleEvent(String event, @Nullable JSONObject param) {
        if (null == webView) return;
        webView.sendToWebView("lifecycle", event, param);
    }

    /**
     * The page receives the theme name together with the current CSS configuration string.
     */
    private void sendThemeChange(boolean isDark) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("theme", isDark ? "dark" : "light");
        jsonObject.put("themeData", AppThemeUtil.INSTANCE.getConfigCSSString());
        sendLifeCycleEvent("widget.onThemeChange", jsonObject);
    }

    /**
     * Returns true when there is no widget or no deploys. Otherwise it returns true only if every
     * deploy allows auto cache.
     */
    private boolean showAutoCache() {
        if (null == miniWidget) {
            return true;
        }

        if (ListUtils.isEmpty(miniWidget.getAllWidgetDeploys())) {
            return true;
        }
        //目前的逻辑无论什么情况，只要一个不同意，就不显示
        for (GodzillaMiniWidgetDeploy deploy : miniWidget.getAllWidgetDeploys()) {
            if (!deploy.miniAutoCache()) {
                return false;
            }
        }

        return true;
    }

    private void trackStartLoad() {
        List<GodzillaMiniWidgetDeploy> allWidgetDeploys = miniWidget.getAllWidgetDeploys();
        if (null != allWidgetDeploys) {
            for (GodzillaMiniWidgetDeploy deploy : allWidgetDeploys) {
                if (null != deploy) {
                    WidgetStepTrack.miniWidgetPrepareSuccess(deploy.getMiniAppInfo(),
                            miniWidget.getFrameworkInfo(),
                            deploy.getRealPagePath());
                }
            }
        }
    }

    public void clearAnimation() {
        // Runs on the main thread because it touches views. It is a no-op when no spinner was
        // created.
        ThreadPoolManager.runOnMainThread(() -> {
            if (null != animationView) {
                animationView.clearAnimation();
                animationView.setVisibility(View.GONE);
            }
        });
    }

    public String getUserAgentString() {
        // Returns an empty string when the WebView is gone.
        return webView != null ? webView.getUserAgentString() : "";
    }

    public int[] getViewSize() {
        return viewSize;
    }

    public View getWidgetView() {
        // Normally the FrameLayout. The WebView is returned only if mainLayout is null.
        return mainLayout != null ? mainLayout : webView;
    }

    public void hidePlaceholderImage() {
        // Hides the snapshot or placeholder and the content fill after the configured timeout,
        // revealing the WebView beneath.
        ThreadPoolManager.runOnMainThreadDelayed(() -> {
            if (null != imageView) {
                imageView.setVisibility(View.GONE);
            }
            if (null != mContentIv) {
                mContentIv.setVisibility(View.GONE);
            }
        }, miniWidget.getWidgetConfig().getPlaceholderHideTimeOut());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (null == webView) return;
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The unload event is sent before destroying the WebView so the page can still receive it.
        sendLifeCycleEvent("widget.onUnload", null);
        GZLWrapper.INSTANCE.removeOnThemeChangeListener(themeChangeListener);
        webView.destroy();
        // Clearing webView makes later lifecycle, permission and result calls return early.
        webView = null;
        mainLayout = null;
        imageView = null;
    }

    @Override
    public void onPause() {
        sendLifeCycleEvent("widget.onHide", null);
    }

    @Override
    public void onRefresh() {
        // Posts to the main thread when called from another thread, since the event goes through
        // the WebView.
        if (ThreadPoolManager.isMainThread()) {
            sendLifeCycleEvent("widget.onRefresh", null);
        } else {
            ThreadPoolManager.runOnMainThread(() -> {
                sendLifeCycleEvent("widget.onRefresh", null);
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (null == webView) return;
        webView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        sendLifeCycleEvent("widget.onShow", null);
    }

    public void preloadDOMJS() {
        if (null == webView) return;
        webView.preloadDOMJS();
    }

    /**
     * The height is in dp and converted to pixels. Because the WebView and mainLayout share one
     * params object, both take the new height.
     */
    public void resizeHeight(int height) {
        View[] views = {webView, mainLayout};
        for (View view : views) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (null == layoutParams) {
                continue;
            }
            layoutParams.height = DPUtils.dip2px(miniWidget.getContext(), height);
            view.setLayoutParams(layoutParams);
        }
        if (miniWidget != null && miniWidget.getWidgetCallback() != null) {
            miniWidget.getWidgetCallback().onResize();
            //调整高度之后需要更新一下container尺寸
            int[] newSize = {miniWidget.getViewSize()[0], height};
            webView.reloadConstant(newSize);
        }
    }
}
