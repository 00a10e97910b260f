/*
 * Moves WebView full-screen video into a separate activity. onShowCustomView stores the view and
 * its callback in static fields, then starts the player screen, which reads them.
 * onHideCustomView, or the player's onDestroy when the user leaves by back, releases the callback
 * and clears the fields, so only one video is shown at a time.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.eventbus.ThingLiveData;

public class GZLWebChromeClient extends WebChromeClient {
    /**
     * Shared with the player activity; set when a video is shown and cleared when it is hidden or
     * its screen is left.
     */
    public static View videoView;

    public interface GZLVideoCloseEvent {
        ThingLiveData<Object> onVideoClose();
    }

    /**
     * Static like videoView, so the player screen can release it when it is left by back.
     */
    static CustomViewCallback videoCustomViewCallback;
    private GZLWebView webView;

    public GZLWebChromeClient(GZLWebView webView) {
        this.webView = webView;
    }

    @Override
    @Nullable
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // Returns early when no video is stored, which includes after the player's onDestroy has
        // already released the callback, so it is not called twice.
        if (videoView == null) {
            return;
        }
        if (videoCustomViewCallback != null) {
            videoCustomViewCallback.onCustomViewHidden();
            videoCustomViewCallback = null;
        }
        ThingLiveBus.of(GZLVideoCloseEvent.class).onVideoClose().send(null);
        videoView = null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // While a video is already showing, a second request is released at once and returns. The
        // first video stays shown.
        if (videoCustomViewCallback != null) {
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoCustomViewCallback = callback;
        Activity activity = webView != null ? webView.getActivity() : null;
        if (activity != null) {
            // The HD player is chosen when the device is shown as a normal pad.
            activity.startActivity(GZLPadUtil.showAsNormalPad() ?
                    new Intent(activity, GZLVideoPlayHDActivity.class) : new Intent(activity, GZLVideoPlayActivity.class));
            activity.overridePendingTransition(R.anim.gzl_video_fade_in, 0);
        }
    }
}
