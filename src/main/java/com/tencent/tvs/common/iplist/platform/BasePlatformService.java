package com.tencent.tvs.common.iplist.platform;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.InetAddress;

/** The platform's network state and system DNS; the HTTP and WUP calls are the subclass's. */
public abstract class BasePlatformService implements PlatformService {
    protected final Context context;

    public BasePlatformService(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isNetworkDisconnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    @Override
    public String resolveViaSystemDns(String domain) throws IOException {
        return InetAddress.getByName(domain).getHostAddress();
    }
}
