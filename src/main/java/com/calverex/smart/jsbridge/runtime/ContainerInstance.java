package com.calverex.smart.jsbridge.runtime;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.jsbridge.base.URLInterceptor;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.dsbridge.DWebView;

import java.util.BitSet;
import java.util.Map;

/**
 * The views of one web page (web view, tool bar, loading and error views) and the page's state,
 * built by the container page and driven by the native and JS components.
 */
public class ContainerInstance {

    private final Builder mBuilder;
    private final BitSet mBitSetMask = new BitSet();
    private String mUrl;
    private String mOldUrl;

    private ContainerInstance(Builder builder) {
        mBuilder = builder;
        mUrl = builder.url;
        if (builder.toolBar != null) {
            builder.toolBar.setVisibility(builder.isNeedToolBar ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(builder.intentTitle)) {
                builder.toolBar.setTitle(builder.intentTitle);
            }
        }
        if (builder.leftMenu != null) {
            builder.leftMenu.setVisibility(builder.enableLeftArea ? View.VISIBLE : View.GONE);
        }
    }

    public DWebView getWebView() {
        return mBuilder.webView;
    }

    public BitSet getBitSetMask() {
        return mBitSetMask;
    }

    public String getUrl() {
        if (mBuilder.webView != null && mBuilder.webView.getUrl() != null) {
            return mBuilder.webView.getUrl();
        }
        return mUrl;
    }

    public String getOldUrl() {
        return mOldUrl;
    }

    public void setOldUrl(String oldUrl) {
        mOldUrl = oldUrl;
    }

    public String getIntentTitle() {
        return mBuilder.intentTitle;
    }

    public boolean isEnableResetTitleByPage() {
        return mBuilder.enableResetTitleByPage;
    }

    public boolean isNeedRightMenu() {
        return mBuilder.isNeedRightMenu;
    }

    public boolean isLogin() {
        return mBuilder.isLogin;
    }

    public boolean isEnablePageLoading() {
        return mBuilder.enablePageLoading;
    }

    public int getLeftMenuId() {
        return mBuilder.leftMenuId;
    }

    public View getCloseIcon() {
        return mBuilder.closeIcon;
    }

    public FrameLayout getLoadingView() {
        return mBuilder.loadingView;
    }

    public View getErrorView() {
        return mBuilder.errorView;
    }

    public void addJavaScriptObject(JSComponent component) {
        if (mBuilder.webView != null && component != null) {
            mBuilder.webView.addJavascriptObject(component, component.getName());
        }
    }

    public void removeJavascriptInterface(String name) {
        if (mBuilder.webView != null) {
            mBuilder.webView.removeJavascriptInterface(name);
        }
    }

    public boolean canGoBack() {
        return mBuilder.webView != null && mBuilder.webView.canGoBack();
    }

    public boolean canForward() {
        return mBuilder.webView != null && mBuilder.webView.canGoForward();
    }

    public boolean goToPage(int step) {
        if (mBuilder.webView != null && mBuilder.webView.canGoBackOrForward(step)) {
            mBuilder.webView.goBackOrForward(step);
            return true;
        }
        return false;
    }

    public void loadUrl(HybridContext context, String url) {
        mUrl = url;
        if (mBuilder.webView != null) {
            mBuilder.webView.loadUrl(url);
        }
    }

    public void webViewLoad(HybridContext context, Map<String, String> headers) {
        if (mBuilder.webView != null) {
            mBuilder.webView.loadUrl(getUrl(), headers);
        }
    }

    public void reload(HybridContext context) {
        if (mBuilder.webView != null) {
            mBuilder.webView.reload();
        }
    }

    public void showWebView() {
        setVisibility(mBuilder.webView, View.VISIBLE);
        setVisibility(mBuilder.errorView, View.GONE);
    }

    public void hideWebView() {
        setVisibility(mBuilder.webView, View.GONE);
    }

    public void invisibleWebView() {
        setVisibility(mBuilder.webView, View.INVISIBLE);
    }

    public void showToolbar() {
        setVisibility(mBuilder.toolBar, View.VISIBLE);
    }

    public void hideToolbar() {
        setVisibility(mBuilder.toolBar, View.GONE);
    }

    public void setTitle(String title) {
        if (mBuilder.toolBar != null) {
            mBuilder.toolBar.setTitle(title);
        }
    }

    public void setTitleBgColor(String color) {
        if (mBuilder.toolBar != null && !TextUtils.isEmpty(color)) {
            int parsed;
            try {
                parsed = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                return;
            }
            mBuilder.toolBar.setBackgroundColor(parsed);
        }
    }

    public void updateOptionMenu(boolean show, String title, boolean noNotice, View.OnClickListener listener) {
        TextView rightTitle = mBuilder.rightTitle;
        if (rightTitle == null) {
            return;
        }
        if (show && mBuilder.isNeedRightMenu) {
            rightTitle.setVisibility(View.VISIBLE);
            rightTitle.setText(title);
            rightTitle.setOnClickListener(listener);
        } else {
            rightTitle.setVisibility(View.GONE);
            rightTitle.setOnClickListener(null);
        }
    }

    public void showLoadingView() {
        FrameLayout loadingView = mBuilder.loadingView;
        if (loadingView == null) {
            return;
        }
        View content = mBuilder.loadingContentView;
        if (content != null && content.getParent() == null) {
            loadingView.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void removeLoadingView() {
        FrameLayout loadingView = mBuilder.loadingView;
        if (loadingView != null) {
            loadingView.removeAllViews();
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the container's URL interceptor handles the route itself.
     */
    public boolean routeExecute(String url) {
        return mBuilder.urlInterceptor != null && mBuilder.urlInterceptor.intercept(url);
    }

    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static class Builder {
        private String intentTitle;
        private String url;
        private boolean enableResetTitleByPage = true;
        private boolean isNeedRightMenu = true;
        private boolean enableLeftArea;
        private boolean enablePageLoading;
        private boolean isLogin;
        private boolean isNeedToolBar = true;
        private int leftMenuId = -1;
        private DWebView webView;
        private Toolbar toolBar;
        private View closeIcon;
        private FrameLayout loadingView;
        private View loadingContentView;
        private View errorView;
        private TextView rightTitle;
        private TextView leftMenu;
        private URLInterceptor urlInterceptor;

        public static Builder create() {
            return new Builder();
        }

        public Builder setIntentTitle(String intentTitle) {
            this.intentTitle = intentTitle;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public String getUrl() {
            return url;
        }

        public Builder enableResetTitleByPage(boolean enable) {
            this.enableResetTitleByPage = enable;
            return this;
        }

        public Builder setIsNeedRightMenu(boolean isNeedRightMenu) {
            this.isNeedRightMenu = isNeedRightMenu;
            return this;
        }

        public Builder enableLeftArea(boolean enableLeftArea) {
            this.enableLeftArea = enableLeftArea;
            return this;
        }

        public Builder enablePageLoading(boolean enablePageLoading) {
            this.enablePageLoading = enablePageLoading;
            return this;
        }

        public Builder isLogin(boolean isLogin) {
            this.isLogin = isLogin;
            return this;
        }

        public Builder setIsNeedToolBar(boolean isNeedToolBar) {
            this.isNeedToolBar = isNeedToolBar;
            return this;
        }

        public Builder setLeftMenuId(int leftMenuId) {
            this.leftMenuId = leftMenuId;
            return this;
        }

        public Builder setWebView(DWebView webView) {
            this.webView = webView;
            return this;
        }

        public DWebView getWebView() {
            return webView;
        }

        public Builder setToolBar(Toolbar toolBar) {
            this.toolBar = toolBar;
            return this;
        }

        public Builder setCloseIcon(View closeIcon) {
            this.closeIcon = closeIcon;
            return this;
        }

        public Builder setLoadingView(FrameLayout loadingView) {
            this.loadingView = loadingView;
            return this;
        }

        public Builder setLoadingContentView(View loadingContentView) {
            this.loadingContentView = loadingContentView;
            return this;
        }

        public Builder setErrorView(View errorView) {
            this.errorView = errorView;
            return this;
        }

        public Builder setRightTitle(TextView rightTitle) {
            this.rightTitle = rightTitle;
            return this;
        }

        public Builder setLeftMenu(TextView leftMenu) {
            this.leftMenu = leftMenu;
            return this;
        }

        public Builder setURLInterceptor(URLInterceptor urlInterceptor) {
            this.urlInterceptor = urlInterceptor;
            return this;
        }

        public ContainerInstance build() {
            return new ContainerInstance(this);
        }
    }
}
