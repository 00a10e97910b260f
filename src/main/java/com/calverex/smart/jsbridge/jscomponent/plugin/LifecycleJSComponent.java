/*
 * Lets a web page subscribe to its container being shown or hidden, under "plugin.lifecycle".
 * onShow and onHide store the page's handler in a field on the UI thread. If the page is already
 * in that state, they answer at once. Later, host resume pushes progress data through the show
 * handler and host stop pushes it through the hide handler. Show replies carry an "initial" flag
 * from isFirstInitial, which switches the status off once it has read it as true.
 */
package com.calverex.smart.jsbridge.jscomponent.plugin;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.jscomponent.util.InvalidUtil;
import com.calverex.smart.jsbridge.jscomponent.util.SuccessUtil;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.runtime.PageStatus;

import java.util.HashMap;
import java.util.Map;

public class LifecycleJSComponent extends JSComponent implements LifecycleEventListener {

    /**
     * Only the latest handler for each event is kept; a second onShow call replaces the first.
     */
    private CompletionHandler mOnShowHandler;
    private CompletionHandler mOnHideHandler;

    public LifecycleJSComponent(HybridContext context) {
        super(context);
        mContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return "plugin.lifecycle";
    }

    @Override
    public void onHostResume() {
        if(mOnShowHandler != null) {
            ResponseData responseData = new ResponseData();
            responseData.setSuccess(true);
            Map<String, Boolean> dic = new HashMap<>();
            dic.put("initial", isFirstInitial());
            responseData.setData(dic);

            // setProgressData is used here so the stored handler can be called again on each later
            // resume.
            mOnShowHandler.setProgressData(JSON.toJSON(responseData));
        }
    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostStop() {
        if(mOnHideHandler != null) {
            // Hide events carry no data.
            mOnHideHandler.setProgressData(null);
        }
    }

    @Override
    public void onHostDestroy() {
        // Unregisters so that a destroyed page's stored handlers receive no further events.
        mContext.removeLifecycleEventListener(this);
    }

    @JavascriptInterface
    public void onShow(Object args, final CompletionHandler handler) {
        if(mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A page that is already shown gets an immediate answer. Without this, a
                    // subscriber arriving after the resume would wait for the next resume.
                    if(mContext.getPageStatus() == PageStatus.ON_SHOW) {
                        ResponseData responseData = new ResponseData();
                        Map<String, Boolean> dic = new HashMap<>();
                        dic.put("initial", isFirstInitial());
                        SuccessUtil.success(responseData, dic, handler, false);
                    }
                    // The handler is stored after the check, and only once the posted task runs on
                    // the UI thread.
                    mOnShowHandler = handler;
                }
            });

        } else {
            // With no context there is nothing to observe, so the handler gets
            // RESPONSE_WEB_CONTAINER_INVALID.
            InvalidUtil.invalidate(new ErrorResponseData(),
                    ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, handler, true);
        }


    }

    @JavascriptInterface
    public void onHide(Object args, final CompletionHandler handler) {
        if(mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mContext.getPageStatus() == PageStatus.ON_HIDE) {
                        SuccessUtil.success(new ResponseData(), null, handler, false);
                    }
                    mOnHideHandler = handler;
                }
            });

        } else {
            InvalidUtil.invalidate(new ErrorResponseData(),
                    ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, handler, true);
        }
    }

    private boolean isFirstInitial() {
        // Reads the first-show status from the lifecycle status component and switches it off when
        // it is true. With that component, the first call returns true and the next returns false.
        boolean isFirstInitial = (boolean) mContext.getComponentManager()
                .getComponent(R.id.lifecycle_status_component)
                .doAction(mContext, R.id.lifecycle_status_is_first_show_action, null);
        if(isFirstInitial) {
            mContext.getComponentManager()
                    .getComponent(R.id.lifecycle_status_component)
                    .doAction(mContext, R.id.lifecycle_status_first_show_off_action, null);
        }
        return isFirstInitial;
    }
}
