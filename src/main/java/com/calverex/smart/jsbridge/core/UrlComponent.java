/*
 * Decides how the web container handles URLs and tracks the current page's URL. shouldOverriderUrl
 * sends fixed app schemes, the router scheme, tel: and other non-http links to activities or the
 * router. It hands http(s) links to maybeInterceptHead, which checks the host against the current
 * whitelist and may reload the page through the webview component with an extra random query
 * parameter. updateOldUrl shares that once-created key/value pair to skip URLs produced by the
 * reload.
 */
package com.calverex.smart.jsbridge.core;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.component.INativeComponent;
import com.calverex.smart.jsbridge.data.WhiteListData;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.utils.UrlMatchUtils;
import com.calverex.smart.jsbridge.utils.UrlUtil;
import com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils;
import com.calverex.smart.utils.ToastUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Random;

public class UrlComponent implements INativeComponent {

    private RandomKeyValue mRandomKey;

    public static class RandomKeyValue {
        String key;
        String value;

        @Override
        public String toString() {
            return "key:" + key + " value:" + value;
        }
    }

    @Override
    public Object doAction(HybridContext context, int actionId, Object params) {
        if (actionId == R.id.url_update_old_url_action) {
            updateOldUrl(context, (String) params);
        } else if (actionId == R.id.url_is_override_url_action) {
            return shouldOverriderUrl(context, (String) params);
        } else if (actionId == R.id.url_is_intercept_url_action) {
            return shouldInterceptRequest((String) params);
        }
        return null;
    }

    @Override
    public int getId() {
        return R.id.url_component;
    }

    private boolean handleIntentScheme(HybridContext context, String urlStr) {
        try {
            // URI_INTENT_SCHEME parses an intent: URL, including any package it names. On API 30
            // and above, a browsable VIEW intent for the data string is started directly, and
            // failure falls back to a store search; below that, the activity is first resolved
            // through the PackageManager.
            Intent intent = Intent.parseUri(urlStr, Intent.URI_INTENT_SCHEME);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getDataString()));

                viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                viewIntent.addFlags(0);

                try {
                    context.startActivity(viewIntent);
                    return true;
                }catch (Exception e) {
                    String pckgStr = intent.getPackage();
                    if(searchInMarket(context, pckgStr) ) {
                        return true;
                    }

                }
            }else {

                ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
                if (info != null) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getDataString())));
                    return true;
                }
                String pckgStr = intent.getPackage();
                if(searchInMarket(context, pckgStr)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Parse errors and activity failures end here and the method returns false, letting
            // the caller try a plain VIEW intent.
            L.e("hybird",e.getMessage());
        }
        return false;
    }

    private boolean maybeInterceptHead(HybridContext context, String url) {
        if (url.startsWith("http")) {
            Uri tempUri = Uri.parse(url);

            String host = tempUri.getHost();
            WhiteListData data = WhiteListDataManageUtils.getCurrentWhiteListData();
            Pair<Boolean, Boolean> matchResult = UrlMatchUtils.match(data, host);
            // A host outside the whitelist is consumed (true) without loading; a whitelisted host
            // whose second flag is false falls through to false.
            if (!matchResult.first) {
                return true;
            } else if (matchResult.first && matchResult.second) {
                // URL 补充随机参数与 Color 参数
                touchRandomKey();
                String value = tempUri.getQueryParameter(mRandomKey.key);
                if (TextUtils.isEmpty(value)) {
                    tempUri = tempUri.buildUpon().appendQueryParameter(mRandomKey.key, mRandomKey.value).build();
                }

                context.getComponentManager().doAction(R.id.webview_component, R.id.webview_load_url_action,
                        UrlUtil.appendPrimeColor(tempUri.toString()));
                return true;
            }
        }
        return false;
    }

    private static boolean searchInMarket(HybridContext context, String pckgStr) {
        if(null != pckgStr) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pname:" + pckgStr)));
            return true;
        }
        return false;
    }

    private boolean shouldInterceptRequest(String url) {
        try {
            URL u = new URL(url);
            String host = u.getHost();
            // Only a host that fails the whitelist match returns false; a malformed URL is printed
            // and still yields true.
            if (!UrlMatchUtils.match(WhiteListDataManageUtils.getCurrentWhiteListData(), host).first){
                return false;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return true;
    }

    private boolean shouldOverriderUrl(HybridContext context, String url) {
        if (context == null) {
            return false;
        }
        // These three app schemes are opened with a plain VIEW intent and always reported as
        // handled, even when no app takes them; the last two show a localized toast on failure.
        if (url.startsWith("kakaotalk")) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        if (url.startsWith("weixin")) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                ToastUtil.shortToast(context, context.getString(R.string.thingHybrid_download_latest_wechat));
            }
            return true;
        }

        if (url.startsWith("alipay")) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                ToastUtil.shortToast(context, context.getString(R.string.thingHybrid_alipay_app_no_find_download));
            }
            return true;
        }

        // Case-insensitive prefix check against the router's scheme; the container gets the first
        // chance to route the URL.
        if (url.toLowerCase().startsWith(UrlRouter.getScheme().toLowerCase())) {
            if (context.getContainerInstance().routeExecute(url)) {
                return true;
            }

            // 统一scheme key
            String realUrl = url.replaceFirst("^(?i)thingsmart[^:]*", UrlRouter.getScheme());
            UrlRouter.execute(context, realUrl);
            return true;
        }

        if (url.startsWith("tel")) {

            String temp = url.replace("//", "");
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(temp));
            context.startActivity(intent);
            return true;
        }

        if (!url.startsWith("http")) {
            // intent: URLs go through handleIntentScheme first; any non-http URL is then tried as
            // a plain VIEW intent, and false is returned only if that throws.
            if (url.startsWith("intent:") && handleIntentScheme(context, url)) {return true;}
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        return maybeInterceptHead(context, url);
    }

    private void touchRandomKey() {
        // Each part is the absolute value of a SecureRandom int followed by one character of the
        // fixed 18-character string, taken at an index in 0..17.
        if (mRandomKey == null) {
            mRandomKey = new RandomKeyValue();

            Random random = new SecureRandom();
            mRandomKey.key = new StringBuffer().append(Math.abs(random.nextInt()))
                    .append("271828182845904523".charAt(Math.abs(random.nextInt() % 18))).toString();
            mRandomKey.value = new StringBuffer().append(Math.abs(random.nextInt()))
                    .append("271828182845904523".charAt(Math.abs(random.nextInt() % 18))).toString();
        }
    }

    private void updateOldUrl(HybridContext context, String url) {
        if (context != null) {
            touchRandomKey();
            // A URL carrying this instance's key with the matching value came from the reload in
            // maybeInterceptHead, so the stored old URL is kept.
            if (url.startsWith("http")) {
                Uri uri = Uri.parse(url);
                if (mRandomKey.value.equals(uri.getQueryParameter(mRandomKey.key))) {
                    return;
                }
            }

            context.getContainerInstance().setOldUrl(url);
        }
    }
}
