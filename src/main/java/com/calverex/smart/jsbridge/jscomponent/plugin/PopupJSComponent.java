/*
 * Lets the page create, show, close and destroy popup WebViews under plugin.popup. create builds a
 * ThingWebview on the UI thread, loads the requested URL with common request headers, stores it
 * under a new id such as popId1, and returns that id at once. show looks the WebView up by id and
 * places it in a WebViewDialogFragment sized and styled from ShowData. show also registers a
 * SimpleDataBus callback under the id, so values posted to the bus for that popup reach the
 * caller's handler as progress data. close only dismisses the dialog, destroy removes and destroys
 * the WebView, and onHostDestroy destroys every WebView still in the map.
 */
package com.calverex.smart.jsbridge.jscomponent.plugin;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.jsbridge.base.Callback;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.data.CreateData;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.data.ShowData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.jscomponent.databus.SimpleDataBus;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.uikit.nestedwebview.NestedContextWrap;
import com.calverex.smart.jsbridge.uikit.nestedwebview.NestedWebViewClient;
import com.calverex.smart.jsbridge.uikit.nestedwebview.WebViewDialogFragment;
import com.calverex.smart.jsbridge.utils.RequestHeaderUtil;
import com.calverex.smart.jsbridge.view.ThingWebview;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class PopupJSComponent extends JSComponent implements LifecycleEventListener {

    public static final String POP_ID_PREFIX = "popId";

    /**
     * Counter for popup ids. It is incremented before use, so the first id is popId1.
     */
    private AtomicInteger mIndex = new AtomicInteger();

    /**
     * Popup WebViews keyed by id. create adds entries and destroy removes them, both on the UI
     * thread; entries stay while their dialog is dismissed.
     */
    private HashMap<String, ThingWebview> mPopWebViewMap = new HashMap<>();

    /**
     * The dialog currently shown for each popup id, which the dismiss listener uses to tell the
     * latest dialog from one that was replaced.
     */
    private HashMap<String, DialogFragment> mShownPopups = new HashMap<>();

    /**
     * Passed to each popup's WebView client through NestedContextWrap, and show registers per-id
     * callbacks on it.
     */
    private SimpleDataBus mSimpleDataBus = new SimpleDataBus();

    public PopupJSComponent(HybridContext context) {
        super(context);
        // Registering at construction lets onHostDestroy destroy popup WebViews that are still
        // open.
        context.addLifecycleEventListener(this);
    }

    @JavascriptInterface
    public ResponseData close(final Object obj) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);

        // A missing context gives container-invalid; otherwise a missing activity or a null obj
        // gives args-invalid.
        if (mContext == null || mContext.getCurrentActivity() == null || obj == null) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(mContext == null ? ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID : ErrorResponseData.RESPONSE_ARGS_INVALID);
            return errorResponseData;
        }

        // The string form of obj is parsed as JSON and is expected to hold popupId.
        JSONObject jsonObject = JSON.parseObject(obj.toString());

        final String popupId = jsonObject.getString("popupId");

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty popupId, or one with no dialog under that fragment tag, does nothing,
                // and the call still reports success.
                if (!TextUtils.isEmpty(popupId)) {
                    FragmentManager fragmentManager = mContext.getCurrentActivity().getFragmentManager();
                    DialogFragment webViewDialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(popupId);
                    if (webViewDialogFragment != null) {
                        // Only the dialog is dismissed; the WebView stays in mPopWebViewMap so
                        // show can display it again.
                        webViewDialogFragment.dismiss();
                    }
                }
            }
        });
        return responseData;
    }

    @JavascriptInterface
    public ResponseData create(final Object obj) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);

        if (obj == null || mContext == null) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(mContext == null ? ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID : ErrorResponseData.RESPONSE_ARGS_INVALID);
            return errorResponseData;
        }
        // CreateData supplies the url to load and the data handed to the popup's client through
        // NestedContextWrap.
        final CreateData createData = JSON.parseObject(obj.toString(), CreateData.class);

        // The atomic counter keeps ids unique within this component. For example, the third create
        // returns popupId popId3.
        mIndex.incrementAndGet();

        final String finalIndexId = POP_ID_PREFIX + mIndex;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Building, configuring and loading the WebView happen on the UI thread, and the
                // map entry exists only after this runnable runs.
                ThingWebview thingWebview = new ThingWebview(mContext);
                thingWebview.setWebViewClient(new NestedWebViewClient(new NestedContextWrap(finalIndexId, createData.data, mContext.getCurrentActivity(), mSimpleDataBus)));
                thingWebview.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                        // Returning false leaves console messages to WebView's default handling.
                        return false;
                    }
                });
                thingWebview.loadUrl(createData.url, RequestHeaderUtil.generateHeader());
                mPopWebViewMap.put(finalIndexId, thingWebview);
            }
        });
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("popupId", finalIndexId);

        responseData.setData(stringHashMap);

        return responseData;
    }

    @JavascriptInterface
    public ResponseData destroy(Object argsUntyped) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);

        // Only a null argument is rejected here, and the error code depends on whether a context
        // exists.
        if (argsUntyped == null) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(mContext == null ? ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID : ErrorResponseData.RESPONSE_ARGS_INVALID);
            return errorResponseData;
        }

        JSONObject jsonObject = JSON.parseObject(argsUntyped.toString());
        final String popId = jsonObject.getString("popupId");

        if (!TextUtils.isEmpty(popId)) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Removing and destroying happen together on the UI thread, so a later show
                    // for this id finds no entry and returns early.
                    WebView remove = mPopWebViewMap.remove(popId);
                    if (remove != null) {
                        remove.destroy();
                    }
                }
            });
        }

        return responseData;
    }


    @Override
    public String getName() {
        return "plugin.popup";
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Each remaining popup WebView is destroyed when the host is destroyed.
        if (mPopWebViewMap.size() > 0) {
            Set<Map.Entry<String, ThingWebview>> entries = mPopWebViewMap.entrySet();
            Iterator<Map.Entry<String, ThingWebview>> iterator = entries.iterator();

            Map.Entry<String, ThingWebview> next;
            while (iterator.hasNext()) {
                next = iterator.next();
                ThingWebview value = next.getValue();
                value.destroy();
            }
        }
    }

    @Override
    public void onHostStop() {
    }


    @JavascriptInterface
    public void show(Object args, final CompletionHandler handler) {
        // On invalid input show answers nothing: null args, a missing context or activity, or an
        // empty popupId all return without touching the handler.
        if (args == null) {
            return;
        }

        final ShowData showData = JSON.parseObject(args.toString(), ShowData.class);

        if (mContext == null || mContext.getCurrentActivity() == null || showData == null || TextUtils.isEmpty(showData.popupId)) {
            return;
        }

        // The callback is registered before the UI work, and each show for an id registers its own
        // handler. It forwards the first value posted on the bus for this id as progress data,
        // which keeps the JS callback open.
        mSimpleDataBus.registerCallback(showData.popupId, new Callback() {
            @Override
            public void invoke(Object... args) {
                if (args != null && args.length > 0) {
                    handler.setProgressData(args[0]);
                }
            }
        });

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // An id that was never created, or was already destroyed, shows nothing.
                if (!mPopWebViewMap.containsKey(showData.popupId)) {
                    return;
                }

                FragmentManager fragmentManager = mContext.getCurrentActivity().getFragmentManager();

                // Any dialog already shown for this id is dismissed first, so showing the same id
                // twice replaces the popup instead of stacking a second one.
                DialogFragment webViewDialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(showData.popupId);
                if (webViewDialogFragment != null) {
                    webViewDialogFragment.dismiss();
                }

                final WebViewDialogFragment fragment = new WebViewDialogFragment();
                // The fragment is recorded before it is shown, so its dismiss listener can check
                // whether it is still the current dialog for the id.
                mShownPopups.put(showData.popupId, fragment);
                // Width and height are fractions of the screen size, where 0 means the full size.
                // For example, width 0.8 on a 1080-pixel-wide screen gives 864, and width 0 gives
                // 1080.
                int width = showData.width == 0 ? mContext.getResources().getDisplayMetrics().widthPixels : (int) (mContext.getResources().getDisplayMetrics().widthPixels * showData.width);

                int height = showData.height == 0 ? mContext.getResources().getDisplayMetrics().heightPixels : (int) (mContext.getResources().getDisplayMetrics().heightPixels * showData.height);


                fragment.showPopup(fragmentManager, new WebViewDialogFragment.Builder().setGravity(showData.position)
                        .setHeight(height)
                        .setWidth(width)
                        .setMask(showData.mask)
                        .setMaskClosable(showData.maskClosable)
                        .setTransparent(showData.transparent)
                        .setPopupId(showData.popupId)
                        .setWebView(mPopWebViewMap.get(showData.popupId)));

                // If the dismissed dialog is still the current one for its id, its record and bus
                // callback are removed. A dialog that a newer show replaced leaves the newer
                // entries alone.
                fragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (mShownPopups.get(showData.popupId) == fragment) {
                            mShownPopups.remove(showData.popupId);
                            mSimpleDataBus.removeCallBack(showData.popupId);
                        }
                    }
                });
            }
        });
    }
}
