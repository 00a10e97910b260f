/*
 * Shows a page's full-screen video on its own screen. It takes the view that GZLWebChromeClient
 * stored in static state and moves it into its container. It finishes either when onHideCustomView
 * sends the close event or when the user leaves. In the second case, onDestroy hands the callback
 * back to the WebView. Opening with no stored video finishes at once.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;
import com.calverex.android.eventbus.ThingLiveBus;

public class GZLVideoPlayActivity extends GZLBaseActivityZero {
    protected CardView layoutMain;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.gzl_video_fade_out);
    }

    @Override
    public String getPageName() {
        return GZLVideoPlayActivity.class.getSimpleName();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Requested first, because window features must be requested before any content is set.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (GZLWebChromeClient.videoView == null) {
            finish();
            return;
        }
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.gzl_video_play_activity);
        setLayoutContainer(findViewById(R.id.gzl_video_container));
        GZLVideoPlayActivity activity = this;
        // Finishes this screen when onHideCustomView sends the close event, that is, when the page
        // itself leaves full screen.
        ThingLiveBus.of(GZLWebChromeClient.GZLVideoCloseEvent.class).onVideoClose().observe(this, object -> activity.finish());
        layoutMain = findViewById(R.id.gzl_video_container);
        ViewParent viewparent = GZLWebChromeClient.videoView.getParent();
        // A view can have only one parent, so it is detached before being added here; only a
        // FrameLayout parent is handled.
        if (viewparent instanceof FrameLayout) {
            ((FrameLayout) viewparent).removeView(GZLWebChromeClient.videoView);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutMain.addView(GZLWebChromeClient.videoView, layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Left by back rather than by the page: WebView is told the custom view is gone, so the
        // page leaves full screen and a later video can be shown.
        if (isFinishing() && GZLWebChromeClient.videoCustomViewCallback != null) {
            WebChromeClient.CustomViewCallback callback = GZLWebChromeClient.videoCustomViewCallback;
            GZLWebChromeClient.videoCustomViewCallback = null;
            GZLWebChromeClient.videoView = null;
            callback.onCustomViewHidden();
        }
    }
}
