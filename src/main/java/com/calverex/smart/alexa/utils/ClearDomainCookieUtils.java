/*
 * Deletes WebView cookies for a domain by rewriting each matching cookie with an empty value and
 * an expiry date in the past. deleteCookiesForDomain reads the domain's cookie string from
 * CookieManager and picks the names that match. getDomainSet supplies the host and its
 * dot-prefixed variants to write the expired copies on.
 */
package com.calverex.smart.alexa.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.calverex.smart.android.common.utils.L;

import java.util.HashSet;

public class ClearDomainCookieUtils {

    /**
     * @param domain     要清除cookie的域名
     * @param cookieName 为null 或空 清除该domain下的所有cookie, 非空值清除cookieName通配下的cookie
     */
    public static void deleteCookiesForDomain(String domain, String cookieName) {
        if(domain == null || TextUtils.isEmpty(domain)){
            L.e("avs-web-authorize", "deleteCookiesForDomain domain == null");
            return;
        }
        if(cookieName == null || TextUtils.isEmpty(cookieName)){
            L.e("avs-web-authorize", "deleteCookiesForDomain cookieName == null");
            // An empty name makes contains("") true for every cookie, so all cookies of the domain
            // are removed.
            cookieName = "";
        }
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager == null) return;
        if(!domain.startsWith("https")){
            domain = "https://" + domain;
        }
        String cookieGlob = cookieManager.getCookie(domain);

        if (cookieGlob != null) {
            try {
                L.e("avs-web-authorize", "deleteCookiesForDomain begin--- domain ===:"+domain);
                String[] cookies = cookieGlob.split(";");
                for (String cookie : cookies) {
                    if(cookie.contains(cookieName)){
                        L.i("avs-web-authorize", "deleteCookiesForDomain contains cookieName and cookieTuple===:"+cookie.split("=")[0]);
                        // getCookie returns pairs separated by ';', so splitting each pair on '='
                        // leaves the cookie name in cookieTuple[0].
                        String[] cookieTuple = cookie.split("=");
                        HashSet<String> domainSet = getDomainSet(domain);
                        L.i("avs-web-authorize", "domainSet===:"+domainSet);
                        for (String iDomain : domainSet) {
                            // Only dot-prefixed entries get a Domain attribute, so the overwrite
                            // reaches cookies set for the whole domain as well as host-only ones.
                            // An Expires date in the past makes the WebView drop the cookie.
                            String domainAttr = iDomain != null && iDomain.startsWith(".") ? "; Domain=" + iDomain : "";
                            cookieManager.setCookie(iDomain, cookieTuple[0] + "=" + domainAttr + "; Expires=Wed, 31 Dec 2015 23:59:59 GMT");
                        }
                    }
                }
                // Writes the changes to persistent storage, so the deletions survive an app
                // restart.
                cookieManager.flush();
                L.e("avs-web-authorize", "deleteCookiesForDomain end--- domain ===:"+domain);
            } catch (Exception e) {
                L.e("avs-web-authorize", "deleteCookiesForDomain unknow Exception:"+e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取域名的set
     */
    private static HashSet<String> getDomainSet(String domain) {
        // For host a.b.c the set is a.b.c, .a.b.c and .b.c. For a host with a single dot, such as
        // b.c, the parent step is skipped and two entries remain. The HashSet keeps out duplicates
        // and has no fixed order.
        HashSet<String> sets = new HashSet<String>();
        String host = Uri.parse(domain).getHost();
        sets.add(host);
        sets.add("." + host);
        if (host != null && !TextUtils.isEmpty(host)) {
            if (host.indexOf(".") != host.lastIndexOf(".")) {
                sets.add(host.substring(host.indexOf('.')));
            }
        }
        return sets;
    }

}
