package qrom.component.wup.iplist.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import qrom.component.wup.iplist.NodeInfo;

/**
 * The servers of the IP list by server type name (e.g. "WUPPROXY"), read from JSON of the form
 * {"WUPPROXY": [{"ip": "...", "port": 8080}, ...], ...}.
 */
public class IpListConfig {
    private final Map<String, List<NodeInfo>> nodes = new HashMap<>();

    public void loadFromJson(JSONObject json) {
        nodes.clear();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String type = keys.next();
            JSONArray array = json.optJSONArray(type);
            if (array == null) {
                continue;
            }
            List<NodeInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject node = array.optJSONObject(i);
                if (node != null && node.has("ip")) {
                    list.add(new NodeInfo(node.optString("ip"), node.optInt("port", 80)));
                }
            }
            nodes.put(type, list);
        }
    }

    public List<NodeInfo> getNodes(String type) {
        List<NodeInfo> list = nodes.get(type);
        return list == null ? Collections.<NodeInfo>emptyList() : list;
    }
}
