// Stand-in for the IoT cloud's pairing catalogue APIs: the add-device categories, their products
// and each product's pairing (link) modes, built from the products of this machine's devices file
// (LocalCloud). A first-level category is a product category code; its one group lists the
// products of that code. Products pair by Wi-Fi EZ (link mode 1) or AP (2), or by the modes a
// product lists under "linkModes" in the devices file. This machine has no pairing guide pages
// (nor guides shown after a pairing),
// gateway products or pairing mini programs: those lists are empty. A scanned code that names a
// waiting device is read as a QR pairing code for it.
package com.calverex.smart.home.sdk;

import com.calverex.smart.sdk.bean.ProductBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalActivatorCatalog {
    /** Answer of an API this catalogue does not serve. */
    public static final Object NOT_SERVED = new Object();

    /** Wi-Fi EZ and AP, the link modes of a product that names none. */
    private static final int[] DEFAULT_LINK_MODES = {1, 2};

    /** Link modes a product lists in the devices file, by product id. */
    private static final Map<String, int[]> LINK_MODES = new LinkedHashMap<>();

    private LocalActivatorCatalog() {
    }

    /** Records the link modes the devices file gives a product ("linkModes": [..]). */
    public static synchronized void setLinkModes(String productId, int[] modes) {
        LINK_MODES.put(productId, modes);
    }

    private static synchronized int[] linkModesOf(String productId) {
        int[] modes = LINK_MODES.get(productId);
        return modes == null ? DEFAULT_LINK_MODES : modes;
    }

    private static List<ProductBean> products() {
        LocalCloud cloud = LocalCloud.get();
        synchronized (cloud) {
            return new ArrayList<>(cloud.products.values());
        }
    }

    private static String param(Map<String, ?> params, String key) {
        Object v = params == null ? null : params.get(key);
        return v == null ? null : String.valueOf(v);
    }

    /**
     * Reads a scanned code: a code naming a device of this machine that waits to be paired (its
     * uuid or id as the whole text, or as the "uuid" parameter of a link) asks the app to pair it
     * by QR code; any other text is no pairing code.
     */
    private static JSONObject parseCode(String code) throws JSONException, CloudApis.ApiException {
        String id = code == null ? null : code.trim();
        if (id != null && id.contains("?")) {
            String uuid = android.net.Uri.parse(id).getQueryParameter("uuid");
            id = uuid == null ? id : uuid;
        }
        String devId = id == null || id.isEmpty() ? null : LocalCloud.get().pairableWithId(id);
        if (devId == null) throw new CloudApis.ApiException("QR_PROTOCOL_NOT_RECOGNIZED", "not a pairing code");
        return new JSONObject().put("actionName", "device_net_conn_multi_ver")
                .put("actionData", new JSONObject().put("uuid", id));
    }

    public static Object answer(String apiName, Map<String, ?> params) throws JSONException, CloudApis.ApiException {
        switch (apiName) {
            case "thing.m.device.category.level1.list":
                return level1().toString();
            case "thing.m.device.category.level2.list":
                return level2(param(params, "level1Code")).toString();
            case "thing.m.device.category.level3.detail": {
                String pid = param(params, "bizValue");
                for (ProductBean p : products()) {
                    if (p.getId().equals(pid)) return product(p, true).toString();
                }
                throw new CloudApis.ApiException("PRODUCT_NOT_EXIST", "product " + pid + " does not exist");
            }
            case "thing.m.device.category.level3.list": {
                String pid = param(params, "pid");
                String code = param(params, "level1Code");
                JSONArray out = new JSONArray();
                for (ProductBean p : products()) {
                    if ((pid == null || p.getId().equals(pid)) && (code == null || code.equals(p.getCategory()))) {
                        out.put(product(p, true));
                    }
                }
                return out.toString();
            }
            case "thing.m.qrcode.parse":
                return parseCode(param(params, "code")).toString();
            case "thing.m.device.activator.guide":
                return new JSONObject().put("activatorLeadList", new JSONArray()).toString();
            case "thing.m.device.activator.success.guide":
                return new JSONObject().toString();
            case "thing.m.device.category.gateway.list":
            case "thing.m.device.activator.miniprogram":
                return new JSONArray().toString();
            default:
                return NOT_SERVED;
        }
    }

    private static JSONArray level1() throws JSONException {
        Map<String, Boolean> codes = new LinkedHashMap<>();
        for (ProductBean p : products()) {
            if (p.getCategory() != null) codes.put(p.getCategory(), true);
        }
        JSONArray out = new JSONArray();
        for (String code : codes.keySet()) {
            out.put(new JSONObject().put("name", code).put("level1Code", code).put("type", 1)
                    .put("cardBackground", true).put("cardType", 0));
        }
        return out;
    }

    private static JSONArray level2(String level1Code) throws JSONException {
        JSONArray items = new JSONArray();
        for (ProductBean p : products()) {
            if (level1Code != null && level1Code.equals(p.getCategory())) items.put(product(p, false));
        }
        JSONArray out = new JSONArray();
        if (items.length() > 0) {
            out.put(new JSONObject().put("name", level1Code).put("tagCode", level1Code).put("level3Items", items));
        }
        return out;
    }

    private static JSONObject product(ProductBean p, boolean detail) throws JSONException {
        JSONObject o = new JSONObject()
                .put("pid", p.getId())
                .put("name", p.getName())
                .put("category", p.getCategory())
                .put("capability", p.getCapability())
                .put("icon", "");
        if (detail) {
            JSONArray modes = new JSONArray();
            for (int mode : linkModesOf(p.getId())) {
                modes.put(new JSONObject().put("linkMode", mode));
            }
            o.put("linkModes", modes).put("display", new JSONObject()).put("enableLead", false);
        }
        return o;
    }
}
