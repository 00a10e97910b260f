package com.calverex.smart.plugin.tuniroutermanager;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouterBean;

public class TUNIRouterManager extends ThingBaseUniPlugin implements ITUNIRouterManagerSpec {

    public TUNIRouterManager(TUNIContext uniContext) {
        super(uniContext);
    }

    @Override
    public void router(@NonNull RouterBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(bean.url)) {
            TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        if (getContext() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        String url = bean.url;
        // A bare router name ("name?k=v", "/name/..."), as RouterInterceptor reads it too, is
        // opened under the app's own scheme.
        if (TextUtils.isEmpty(Uri.parse(url).getScheme())) {
            url = UrlRouter.getScheme() + "://" + (url.startsWith("/") ? url.substring(1) : url);
        }
        UrlRouter.execute(getContext(), url);
        TUNIResultUtil.success(success);
    }
}
