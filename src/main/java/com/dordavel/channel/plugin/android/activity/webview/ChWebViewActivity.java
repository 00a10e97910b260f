/*
 * Runs an in-app browser screen for the address passed in the launching intent's "url" extra.
 * onCreate inflates the layout, binds the views, pads the root for the system bars, builds the
 * back-press callback, and configures the WebView and toolbar buttons only when a URL is present.
 * Page start and finish callbacks switch between the loading text with progress bar and the title
 * bar, refresh the back and forward buttons, and enable the back callback only while page history
 * exists. Links that are not http or https open in other apps, and file-chooser requests go
 * through the attachment module, whose results come back through onActivityResult.
 */
package com.dordavel.channel.plugin.android.activity.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupMenu;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.activity.base.BaseActivity;
import com.dordavel.channel.plugin.android.extension.Views;
import com.dordavel.channel.plugin.android.util.ClipboardUtils;
import com.dordavel.channel.plugin.android.util.Executor;
import com.dordavel.channel.plugin.android.util.Initializer;
import com.dordavel.channel.plugin.android.view.handler.ButtonTouchHandler;
import com.dordavel.channel.plugin.android.view.textview.ChTextView;

import io.channel.plugin.android.feature.web_view.WebViewAttachmentModule;
import io.channel.plugin.android.model.color.ColorSpec;
import io.channel.plugin.android.view.base.ChImageView;
import io.channel.plugin.android.view.base.ChLinearLayout;
import io.channel.plugin.android.view.base.ChProgressBar;

public class ChWebViewActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {
  private View rootView;
  private ChLinearLayout layoutWebViewTitle;
  private ChTextView textWebViewTitle;
  private ChTextView textWebViewUrl;
  private ChTextView textWebViewLoading;
  private ChImageView buttonWebViewPreviousPage;
  private ChImageView buttonWebViewNextPage;
  private ChImageView buttonWebViewRefresh;
  private ChImageView buttonWebViewShareUrl;
  private ChImageView buttonWebViewBack;
  private ChImageView buttonWebViewMore;
  private ChProgressBar progressBarWebView;

  private WebView webView;
  private WebViewAttachmentModule attachmentModule;

  /**
   * Shown in place of the title bar each time a page starts loading.
   */
  private final String TEXT_PAGE_LOADING = "Loading...";
  /**
   * Holds the starting URL from the intent; navigation inside the page never updates it, so
   * sharing, copying and the external browser all use this first address.
   */
  private String url;

  /**
   * Enabled only while the WebView has back history, so system back steps through pages before
   * leaving the screen.
   */
  private OnBackPressedCallback backCallback;

  /**
   * Returns false until initRes has bound the WebView.
   */
  private boolean canGoBack() {
    return webView != null && webView.canGoBack();
  }

  private void gotoExternalBrowser() {
    // Any failure to open the browser is ignored, and the user stays on this screen.
    try {
      Executor.openExternalBrowser(this, this.url);
    } catch (Exception e) {
    }
  }

  @Initializer
  private void initRes() {
    // Each ID must exist in the layout set by init in onCreate, or the field stays null and later
    // calls on it fail.
    rootView = findViewById(R.id.ch_rootWebView);
    layoutWebViewTitle = findViewById(R.id.ch_layoutWebViewTitle);
    textWebViewTitle = findViewById(R.id.ch_textWebViewTitle);
    textWebViewUrl = findViewById(R.id.ch_textWebViewUrl);
    textWebViewLoading = findViewById(R.id.ch_textWebViewLoading);
    buttonWebViewPreviousPage = findViewById(R.id.ch_layoutButtonWebViewPreviousPage);
    buttonWebViewNextPage = findViewById(R.id.ch_layoutButtonWebViewNextPage);
    buttonWebViewRefresh = findViewById(R.id.ch_layoutButtonWebViewRefresh);
    buttonWebViewShareUrl = findViewById(R.id.ch_layoutButtonWebViewShareUrl);
    buttonWebViewBack = findViewById(R.id.ch_buttonWebViewBack);
    buttonWebViewMore = findViewById(R.id.ch_buttonWebViewMore);
    progressBarWebView = findViewById(R.id.ch_progressWebView);
    webView = findViewById(R.id.ch_webView);
  }

  private void setClickListener() {
    // Unlike system back, this button closes the screen at once instead of stepping back through
    // page history.
    buttonWebViewBack.setOnClickListener(v -> this.finish());
    buttonWebViewBack.setOnTouchListener(new ButtonTouchHandler());

    // These clicks only reach the WebView while setWebViewActionButtonState leaves the buttons
    // enabled.
    buttonWebViewPreviousPage.setOnClickListener(v -> webView.goBack());
    buttonWebViewPreviousPage.setOnTouchListener(new ButtonTouchHandler());

    buttonWebViewNextPage.setOnClickListener(v -> webView.goForward());
    buttonWebViewNextPage.setOnTouchListener(new ButtonTouchHandler());

    buttonWebViewRefresh.setOnClickListener(v -> webView.reload());
    buttonWebViewRefresh.setOnTouchListener(new ButtonTouchHandler());

    buttonWebViewShareUrl.setOnClickListener(v -> shareUrl(url));
    buttonWebViewShareUrl.setOnTouchListener(new ButtonTouchHandler());

    buttonWebViewMore.setOnClickListener(
        view -> {
          // A fresh popup is built on every tap, and its item clicks are handled by
          // onMenuItemClick.
          PopupMenu popup = new PopupMenu(this, view);
          MenuInflater inflater = popup.getMenuInflater();
          inflater.inflate(R.menu.menu_webview_popup, popup.getMenu());
          popup.setOnMenuItemClickListener(this);
          popup.show();
        });
  }

  private void setWebView(String url) {
    // The URL line shows only the starting address, not later pages.
    textWebViewUrl.setText(url);

    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setDomStorageEnabled(true);
    // Every load goes to the network and ignores cached copies.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webSettings.setAllowFileAccess(true);

    // Strip the WebView marker so pages see a regular mobile browser user agent
    String userAgentString = webSettings.getUserAgentString();
    userAgentString = userAgentString.replace("; wv", "");
    webSettings.setUserAgentString(userAgentString);

    webView.loadUrl(url);
    webView.setWebChromeClient(
        new WebChromeClient() {
          public void onProgressChanged(WebView view, int newProgress) {
            // WebView reports progress from 0 to 100, which is passed to the bar unchanged.
            progressBarWebView.setProgress(newProgress);
          }

          // The title shown is read in onPageFinished instead.
          public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
          }

          @Override
          public boolean onShowFileChooser(
              WebView webView,
              ValueCallback<Uri[]> filePathCallback,
              FileChooserParams fileChooserParams) {
            // Request code 200 * 20 = 4000; filePathCallback and the accepted MIME types go to the
            // module, and returning true tells WebView the chooser is handled here.
            startActivityForResult(
                attachmentModule.getIntentChooser(
                    filePathCallback, fileChooserParams.getAcceptTypes()),
                200 * 20);
            return true;
          }
        });
    webView.setWebViewClient(
        new WebViewClient() {
          @Override
          public void onPageFinished(WebView view, String url) {
            // Hides the loading text and progress bar and shows the title bar again.
            setWebViewVisibility(false);
            textWebViewTitle.setText(view.getTitle());

            // History may have changed with this load, so button states and the back callback are
            // refreshed.
            setWebViewActionButtonState();
            syncBackCallback();
          }

          @Override
          public void onPageStarted(WebView view, String url, Bitmap favicon) {
            setWebViewVisibility(true);
            textWebViewLoading.setText(TEXT_PAGE_LOADING);
            syncBackCallback();
          }

          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links keep loading inside this WebView by returning false.
            if (URLUtil.isNetworkUrl(url)) {
              return false;
            }

            try {
              // Other schemes are parsed into an Intent; adding BROWSABLE and clearing the
              // component and selector leaves only activities that accept browsable links, not a
              // target named inside the URI.
              Intent intent = Intent.parseUri(url, 0);
              intent.addCategory(Intent.CATEGORY_BROWSABLE);
              intent.setComponent(null);
              intent.setSelector(null);
              startActivity(intent);
            } catch (Exception e) {
            }

            // Returns true even when parsing or launching fails, so the WebView never tries to
            // load the non-network URL itself.
            return true;
          }
        });
  }

  private void setWebViewActionButtonState() {
    if (buttonWebViewPreviousPage != null) {
      // Uses the darkest colour when going back is possible, otherwise the dark colour with 0.4.
      buttonWebViewPreviousPage.setTint(
          webView.canGoBack()
              ? new ColorSpec.Semantic(R.color.ch_txt_black_darkest)
              : new ColorSpec.Semantic(R.color.ch_txt_black_dark, 0.4));

      // Clickable and enabled both follow canGoBack, so the click listener cannot fire with empty
      // history.
      buttonWebViewPreviousPage.setClickable(webView.canGoBack());
      buttonWebViewPreviousPage.setEnabled(webView.canGoBack());
    }

    if (buttonWebViewNextPage != null) {
      buttonWebViewNextPage.setTint(
          webView.canGoForward()
              ? new ColorSpec.Semantic(R.color.ch_txt_black_darkest)
              : new ColorSpec.Semantic(R.color.ch_txt_black_dark, 0.4));

      buttonWebViewNextPage.setClickable(webView.canGoForward());
      buttonWebViewNextPage.setEnabled(webView.canGoForward());
    }
  }

  /**
   * true shows the loading text and progress bar and hides the title; false does the reverse.
   */
  private void setWebViewVisibility(boolean show) {
    Views.setVisibility(textWebViewLoading, show);
    Views.setVisibility(layoutWebViewTitle, !show);
    Views.setVisibility(progressBarWebView, show);
  }

  private void shareUrl(String url) {
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.setType("text/plain");
    sendIntent.putExtra(Intent.EXTRA_TEXT, url);
    // The chooser lets the user pick any app that accepts plain-text ACTION_SEND.
    startActivity(Intent.createChooser(sendIntent, "Share"));
  }

  private void syncBackCallback() {
    // backCallback must already exist; onCreate assigns it before setWebView starts any page load.
    backCallback.setEnabled(canGoBack());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is passed to the module, whatever its request code.
    attachmentModule.handleResult(requestCode, resultCode, data);
  }

  @Override
  @Initializer
  public boolean onCreate() {
    // The layout must be set before initRes, or findViewById finds none of the views.
    init(R.layout.ch_plugin_activity_web_view);
    initRes();

    ViewCompat.setOnApplyWindowInsetsListener(
        rootView,
        (view, windowInsets) -> {
          Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
          // Pads the top and bottom by the system bar sizes with no side padding, and returns the
          // insets unconsumed.
          view.setPadding(0, insets.top, 0, insets.bottom);
          return windowInsets;
        });

    url = getIntent().getStringExtra("url");
    attachmentModule = new WebViewAttachmentModule();

    backCallback =
        new OnBackPressedCallback(false) {
          @Override
          public void handleOnBackPressed() {
            if (canGoBack()) {
              webView.goBack();
            } else {
              // With no history the callback disables itself before re-dispatching, so the press
              // reaches the next handler instead of coming back here.
              setEnabled(false);
              getOnBackPressedDispatcher().onBackPressed();
            }
          }
        };

    getOnBackPressedDispatcher().addCallback(this, backCallback);

    // Without a URL the WebView is never configured, no button listeners are attached, and false
    // is returned.
    if (url != null) {
      setWebView(url);
      setClickListener();
      return true;
    } else {
      return false;
    }
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    if (item.getItemId() == R.id.menuButtonExternalBrowser) {
      this.gotoExternalBrowser();
    } else if (item.getItemId() == R.id.menuButtonCopyLink) {
      ClipboardUtils.copyToClipBoard(url);
    }
    // Returns false for both items.
    return false;
  }
}
