package qrom.component.wup.base.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the current network from the system. Before init the network counts as connected, so that
 * requests are tried.
 */
public final class ConnectInfoManager {
    private static final ConnectInfoManager INSTANCE = new ConnectInfoManager();
    private Context context;

    private ConnectInfoManager() {
    }

    public static ConnectInfoManager get() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @SuppressWarnings("deprecation")
    public ConnectInfo getConnectInfo() {
        if (context == null) {
            return new ConnectInfo(true, false, null);
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            return new ConnectInfo(false, false, null);
        }
        return new ConnectInfo(info.isConnected(), info.getType() == ConnectivityManager.TYPE_WIFI, null);
    }
}
