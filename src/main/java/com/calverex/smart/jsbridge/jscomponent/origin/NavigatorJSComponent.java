/*
 * Exposes page navigation and toolbar control to web pages under the bridge name "nav". It can
 * show or hide the top bar, step the web view back to a page, and set the title, bar color and a
 * right-hand URL button. It can also open a router URL and close the activity. Most methods turn
 * the JavaScript argument into a fastjson object, read one key, hand the value to PageUtil,
 * NavUtil or the component manager, and then complete the caller's handler. Work posted with
 * runOnUiThread may run after the handler has already been completed. The class registers for host
 * lifecycle events, but all four callbacks are empty.
 */
package com.calverex.smart.jsbridge.jscomponent.origin;

import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.jscomponent.util.NavUtil;
import com.calverex.smart.jsbridge.jscomponent.util.PageUtil;
import com.calverex.smart.jsbridge.runtime.HybridContext;

public class NavigatorJSComponent extends JSComponent implements LifecycleEventListener {

    /**
     * Registers with the context's lifecycle listeners as soon as the component is built.
     */
    public NavigatorJSComponent(HybridContext context) {
        super(context);
        context.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return "nav";
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostStop() {

    }

    @Override
    public void onHostDestroy() {

    }

    @JavascriptInterface
    public void hideTopBar(Object args, CompletionHandler<String> handler) {
        // Both bar methods go through PageUtil.setHidden and differ only in the action id: hide
        // here, show in showTopBar.
        PageUtil.setHidden(mContext, R.id.navigator_hide_toolbar_action);
        handler.complete();
    }

    @JavascriptInterface
    public void showTopBar(Object args, CompletionHandler<String> handler) {
        PageUtil.setHidden(mContext, R.id.navigator_show_toolbar_action);

        handler.complete();
    }

    @JavascriptInterface
    public void backToPage(Object args, CompletionHandler<String> handler) {
        // A null argument completes the call without moving. fastjson's getIntValue yields 0 when
        // "page" is absent, so an argument of {} asks for page 0.
        if(args == null) {
            handler.complete();
            return;
        }

        JSONObject jsonObject = JSON.parseObject(args.toString());
        int page = jsonObject.getIntValue("page");

        if(mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mContext.getComponentManager().doAction(R.id.webview_component, R.id.webview_go_page_action, page);
                }
            });
        }

        // Completes right after posting the task, so the JavaScript side is answered before the
        // web view has gone to the page.
        handler.complete();
    }

    @JavascriptInterface
    public void setRightUrlButton(Object args) {
        JSONObject jsonObject = JSON.parseObject(args.toString());
        String titleParse = jsonObject.getString("title");
        String urlParse = jsonObject.getString("url");
        if(mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Packs the title and then a click listener, in that order, for the navigator
                    // action. Each tap loads the "url" value in the web view. This method takes no
                    // handler, so the page gets no reply.
                    Object[]  arg = new Object[]{titleParse, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mContext.getComponentManager()
                                    .doAction(R.id.webview_component, R.id.webview_load_url_action, urlParse);
                        }
                    }};
                    mContext.getComponentManager().
                            doAction(R.id.navigator_component,
                                    R.id.navigator_set_righturl_clickurl_action,
                                    arg);
                }
            });

        }
    }

    @JavascriptInterface
    public void gotoRouter(Object args, CompletionHandler<String> handler) {
        if(args == null) {
            handler.complete();
            return;
        }

        JSONObject jsonObject = JSON.parseObject(args.toString());
        // Reads the "router" key; a missing key passes null on to PageUtil.openRouter.
        String url = jsonObject.getString("router");
        PageUtil.openRouter(mContext, url);
        handler.complete();
    }

    @JavascriptInterface
    public void title(Object args, CompletionHandler<String> handler) {

        JSONObject jsonObject = JSON.parseObject(args.toString());
        String title = jsonObject.getString("title");

        NavUtil.setTitle(mContext, title);

        handler.complete();
    }

    @JavascriptInterface
    public void topBarBgColor(Object args, CompletionHandler<String> handler) {

        JSONObject jsonObject = JSON.parseObject(args.toString());
        String color = jsonObject.getString("color");

        NavUtil.setToolbarBgColor(mContext, color);

        handler.complete();
    }

    @JavascriptInterface
    public void cancelButtonTap(Object args, CompletionHandler<String> handler) {
        // Finishes the hosting activity and still completes the handler afterwards.
        PageUtil.finishActivity(mContext);

        handler.complete();
    }
}
