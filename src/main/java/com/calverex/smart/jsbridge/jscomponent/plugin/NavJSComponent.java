/*
 * Lets web pages style the native top bar under "plugin.nav": its background color, visibility,
 * title, and a right-hand item with or without a badge. The three set methods return a
 * ResponseData directly. The two right-item methods instead take a CompletionHandler that is
 * answered on every tap of the item. Color and title go through NavUtil, visibility through
 * PageUtil with the hide or show action id, and the badge item through the navigator component's
 * action.
 */
package com.calverex.smart.jsbridge.jscomponent.plugin;

import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.jscomponent.util.NavUtil;
import com.calverex.smart.jsbridge.jscomponent.util.PageUtil;
import com.calverex.smart.jsbridge.jscomponent.util.SuccessUtil;
import com.calverex.smart.jsbridge.runtime.HybridContext;

import org.json.JSONObject;

public class NavJSComponent extends JSComponent {

    public NavJSComponent(HybridContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "plugin.nav";
    }

    @JavascriptInterface
    public ResponseData setBgColor(Object args) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);

        if(mContext != null) {
            // The argument must be a String; a different type fails the cast.
            NavUtil.setToolbarBgColor(mContext, (String)args);
        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            return errorResponseData;
        }
        return responseData;
    }

    @JavascriptInterface
    public ResponseData setHidden(Object args) {
        ResponseData responseData = new ResponseData();
        // A null argument is refused with RESPONSE_ARGS_INVALID. Otherwise the argument must be a
        // Boolean: true hides the bar and false shows it.
        if(args != null) {
            if(mContext != null) {
                responseData.setSuccess(true);
                PageUtil.setHidden(mContext,
                        (boolean)args ? R.id.navigator_hide_toolbar_action
                                : R.id.navigator_show_toolbar_action);
            } else {
                ErrorResponseData errorResponseData = new ErrorResponseData();
                errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
                return errorResponseData;
            }
        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            return errorResponseData;
        }

        return responseData;
    }

    @JavascriptInterface
    public ResponseData setTitle(Object args) {
        ResponseData responseData = new ResponseData();
        String title = (String) args;
        // A null or empty title is refused, so a page cannot clear the title through this call.
        if(!TextUtils.isEmpty(title)) {
            NavUtil.setTitle(mContext, title);
            responseData.setSuccess(true);
        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            return errorResponseData;
        }

        return responseData;
    }

    @JavascriptInterface
    public void setRightItem(Object args, final CompletionHandler handler) {
        // Nothing is sent back when the item is set. The handler answers only when the item is
        // tapped, once per tap, so it may answer many times.
        NavUtil.setRightTitleWithAction(mContext, (String)args, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuccessUtil.success(new ResponseData(), null, handler, false);
            }
        });
    }

    @JavascriptInterface
    public void setRightItemAndBadge(final Object args, final CompletionHandler handler) {
        // With no context the call does nothing, and the handler is never answered.
        if(mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String titleParse = "";
                    boolean badgeParse = false;
                    // Parsing is best-effort. A null argument, a non-JSONObject or a missing
                    // "title" leaves the defaults "" and false. If "title" reads but "badge" does
                    // not, the title is kept with no badge.
                    if(args != null) {
                        try {
                            JSONObject object = (JSONObject) args;
                            titleParse = object.getString("title");
                            badgeParse = object.getBoolean("badge");
                        } catch (Exception e) {}
                    }

                    // The array is passed in the order title, badge, listener under this action
                    // id, and each tap answers the handler.
                    Object[] param = new Object[]{titleParse, badgeParse, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SuccessUtil.success(new ResponseData(), null, handler, false);
                        }
                    }};

                    mContext.getComponentManager().doAction(R.id.navigator_component,
                            R.id.navigator_set_righturl_notification_clickurl_action, param);
                }
            });
        }
    }
}
