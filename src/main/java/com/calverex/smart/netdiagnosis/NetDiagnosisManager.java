package com.calverex.smart.netdiagnosis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.calverex.netdiagnosis.NetDiagnosisConfig;
import com.calverex.netdiagnosis.R;
import com.calverex.smart.android.user.bean.Domain;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Runs the network diagnosis: for each cloud host of the account, a name lookup, a ping and a
 * TCP connection, written to a log the user can send.
 */
public class NetDiagnosisManager {
    private static final int TIMEOUT_MS = 3000;

    public interface DiagnosisListener {
        void onProgress(String log, int percent);

        void onFinish(String log);
    }

    /**
     * Takes the hosts to check from the logged-in account's region domain.
     */
    public static void init() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        Domain domain = user == null ? null : user.getDomain();
        if (domain == null) {
            return;
        }
        addHost(domain.getMobileApiUrl());
        addHost(domain.getMobileMqttUrl());
    }

    private static void addHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String host = url.contains("://") ? Uri.parse(url).getHost() : url.split(":")[0];
        if (!TextUtils.isEmpty(host)) {
            NetDiagnosisConfig.addDomain(host);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Checks every host on a worker thread; the listener is called on that thread.
     */
    public static void diagnose(final Context context, final DiagnosisListener listener) {
        new Thread(() -> {
            StringBuilder log = new StringBuilder();
            log.append(context.getString(R.string.network_diagnosis_log_begin)).append('\n');
            java.util.List<String> domains = NetDiagnosisConfig.getDomains();
            log.append(context.getString(R.string.network_diagnosis_log_domain_count))
                    .append(": ").append(domains.size()).append('\n');
            listener.onProgress(log.toString(), 0);
            for (int i = 0; i < domains.size(); i++) {
                String host = domains.get(i);
                log.append(context.getString(R.string.network_diagnosis_log_domain)).append(": ").append(host).append('\n');
                InetAddress address = null;
                try {
                    InetAddress[] all = InetAddress.getAllByName(host);
                    address = all[0];
                    StringBuilder ips = new StringBuilder();
                    for (InetAddress a : all) {
                        if (ips.length() > 0) ips.append(", ");
                        ips.append(a.getHostAddress());
                    }
                    log.append(context.getString(R.string.network_diagnosis_log_nslookup)).append(": ").append(ips).append('\n');
                } catch (Exception e) {
                    log.append(context.getString(R.string.network_diagnosis_log_nslookup)).append(": ").append(e.getMessage()).append('\n');
                }
                if (address != null) {
                    long start = System.currentTimeMillis();
                    boolean reachable;
                    try {
                        reachable = address.isReachable(TIMEOUT_MS);
                    } catch (Exception e) {
                        reachable = false;
                    }
                    log.append(context.getString(R.string.network_diagnosis_log_ping)).append(": ")
                            .append(reachable ? (System.currentTimeMillis() - start) + "ms" : "timeout").append('\n');
                    start = System.currentTimeMillis();
                    try (Socket socket = new Socket()) {
                        socket.connect(new InetSocketAddress(address, 443), TIMEOUT_MS);
                        log.append(context.getString(R.string.network_diagnosis_log_tcp)).append(": ")
                                .append(System.currentTimeMillis() - start).append("ms").append('\n');
                    } catch (Exception e) {
                        log.append(context.getString(R.string.network_diagnosis_log_tcp)).append(": ").append(e.getMessage()).append('\n');
                    }
                }
                listener.onProgress(log.toString(), (i + 1) * 100 / domains.size());
            }
            log.append(context.getString(R.string.network_diagnosis_complete)).append('\n');
            listener.onFinish(log.toString());
        }, "NetDiagnosis").start();
    }
}
