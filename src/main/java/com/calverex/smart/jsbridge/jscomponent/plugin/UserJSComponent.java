/*
 * Provides the plugin.user bridge calls. getUserInfo returns at once a success response carrying
 * the value built by UserInfoUtil.genTemporaryUser. logout asks the user plugin service looked up
 * through PluginManager to log out, and answers the page through the completion handler. The
 * constructor registers the component with the hybrid context for host lifecycle events.
 */
package com.calverex.smart.jsbridge.jscomponent.plugin;

import android.webkit.JavascriptInterface;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.jsbridge.anno.ThingWebPlugin;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.jscomponent.util.InvalidUtil;
import com.calverex.smart.jsbridge.jscomponent.util.SuccessUtil;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.utils.UserInfoUtil;

@ThingWebPlugin(pluginName = UserJSComponent.WEB_PLUGIN_PAGE_NAME)
public class UserJSComponent extends JSComponent implements LifecycleEventListener {
    /**
     * Shared by the ThingWebPlugin annotation and getName, so the annotated plugin name and the
     * reported name match.
     */
    static final String WEB_PLUGIN_PAGE_NAME = "plugin.user";

    public UserJSComponent(HybridContext hybridContext) {
        super(hybridContext);
        // Registers this component so the context delivers the host lifecycle callbacks declared
        // below.
        hybridContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return WEB_PLUGIN_PAGE_NAME;
    }

    @JavascriptInterface
    public ResponseData getUserInfo(final Object args) {
        ResponseData data = new ResponseData();
        data.setSuccess(true);
        data.setData(UserInfoUtil.genTemporaryUser());
        return data;
    }

    @JavascriptInterface
    public void logout(final Object args, final CompletionHandler<Object> handle) {
        // Logout runs only when PluginManager returns a user plugin service. The handler is
        // completed only from the two callbacks below.
        IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
        if (userPlugin != null) {
            userPlugin.getUserInstance().logout(new ILogoutCallback() {
                @Override
                public void onSuccess() {
                    SuccessUtil.success(new ResponseData(), null, handle, true);
                }

                @Override
                public void onError(String code, String error) {
                    // Forwards the error text with the fixed request-failed code; the callback's
                    // own code string is not passed on.
                    InvalidUtil.invalidate(new ErrorResponseData(), ErrorResponseData.REQUEST_SERVER_FAIL, error, handle);
                }
            });
        }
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
}
