package qrom.component.wup.iplist;

import TRom.EIPType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qrom.component.log.QRomLog;
import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfo;

/**
 * Picks servers from the cached IP list of each environment. A server that fails is passed over:
 * the next pick of that environment and type takes the next server of the list.
 */
public final class IpListManager {
    private static final IpListManager INSTANCE = new IpListManager();
    private final Map<RunEnvType, IpListStore> stores = new HashMap<>();
    private final Map<String, Integer> cursors = new HashMap<>();

    private IpListManager() {
    }

    public static IpListManager getInstance() {
        return INSTANCE;
    }

    /** The server to use, or null when the list has none for this environment and type. */
    public synchronized SelectedIpPortResult selectIpPort(RunEnvType envType, EIPType ipType, ConnectInfo connectInfo) {
        RunEnvType env = envType == null ? RunEnvType.IDC : envType;
        IpListStore store = stores.get(env);
        if (store == null) {
            store = new IpListStore(env);
            stores.put(env, store);
        }
        List<NodeInfo> nodes = store.getConfig().getNodes(ipType.toString());
        if (nodes.isEmpty()) {
            return null;
        }
        String key = env + "/" + ipType;
        Integer cursor = cursors.get(key);
        int index = cursor == null ? 0 : cursor % nodes.size();
        String bssid = connectInfo == null ? null : connectInfo.getBssid();
        return new SelectedIpPortResult(nodes.get(index), ipType, env, index, bssid);
    }

    /** result 0 keeps the server; any other result moves that list on to its next server. */
    public synchronized void reportResult(SelectedIpPortResult result, int code) {
        if (result == null || code == 0) {
            return;
        }
        QRomLog.d("IpListManager", "reportResult: " + result + " failed with " + code);
        cursors.put(result.getEnvType() + "/" + result.getIpType(), result.getApnIndex() + 1);
    }
}
