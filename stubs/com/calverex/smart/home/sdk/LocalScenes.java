// Stand-in for the IoT cloud's scene service (the cloud side): keeps the scenes of each home of
// this machine's cloud (LocalCloud) as JSON, in order, with their enabled state, and runs them:
// running a scene carries out its actions in order (a device's or group's data points are
// published, another scene is run, enabled or disabled). The scene kit's ISceneService (written
// with the scene module) keeps its beans here through this class.
//
// A scene is a JSON object: {"id", "name", "enabled", "actions": [{"actionExecutor", "entityId",
// "executorProperty": {dpId: value}}], ...any other fields the scene kit keeps}. actionExecutor is
// one of dpIssue (device), deviceGroupDpIssue (group), ruleTrigger (run the scene entityId),
// ruleEnable, ruleDisable, delay (no wait here: the cloud carries the next action at once).
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.common.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalScenes {
    public static final String ADD = "add";
    public static final String UPDATE = "update";
    public static final String DELETE = "delete";
    public static final String ENABLE = "enable";
    public static final String DISABLE = "disable";

    private static final LocalScenes INSTANCE = new LocalScenes();
    private static final int MAX_DEPTH = 8;

    /** Told when a scene is added, updated, deleted, enabled or disabled. */
    public interface Listener {
        void onSceneChanged(String change, String sceneId);
    }

    /** The outcome of one action of a run. */
    public static final class ActionResult {
        public final int index;
        public final String actionExecutor;
        public final String entityId;
        public final boolean success;
        public final String errorCode;
        public final String errorMsg;

        ActionResult(int index, String actionExecutor, String entityId, String errorCode, String errorMsg) {
            this.index = index;
            this.actionExecutor = actionExecutor;
            this.entityId = entityId;
            this.success = errorCode == null;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }
    }

    private final Map<String, JSONObject> scenes = new LinkedHashMap<>();
    private final Map<String, Long> sceneHome = new LinkedHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private LocalScenes() {
    }

    public static LocalScenes get() {
        return INSTANCE;
    }

    public void addListener(Listener l) {
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    public void removeListener(Listener l) {
        listeners.remove(l);
    }

    private void fire(String change, String id) {
        for (Listener l : listeners) l.onSceneChanged(change, id);
    }

    private static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void requireHome(long homeId) throws LocalCloud.CloudException {
        if (LocalCloud.get().currentUser() == null) throw new LocalCloud.CloudException(LocalCloud.ERR_SESSION, "not logged in");
        if (!LocalCloud.get().canSee(homeId)) throw new LocalCloud.CloudException("HOME_NOT_EXIST", "home " + homeId + " does not exist");
    }

    private JSONObject requireScene(String sceneId) throws LocalCloud.CloudException {
        JSONObject s = scenes.get(sceneId);
        Long home = sceneHome.get(sceneId);
        if (s == null || home == null || !LocalCloud.get().canSee(home)) {
            throw new LocalCloud.CloudException("SCENE_NOT_EXIST", "scene " + sceneId + " does not exist");
        }
        return s;
    }

    /** Saves a new scene (no "id", or an id the cloud does not know) or replaces one; answers its id. */
    public String save(long homeId, JSONObject scene) throws LocalCloud.CloudException {
        boolean added;
        String id;
        synchronized (this) {
            requireHome(homeId);
            if (scene == null || scene.optString("name").trim().isEmpty()) {
                throw new LocalCloud.CloudException(LocalCloud.ERR_PARAM, "a scene needs a name");
            }
            id = scene.optString("id", "");
            added = id.isEmpty() || !scenes.containsKey(id);
            if (!added && !Long.valueOf(homeId).equals(sceneHome.get(id))) {
                throw new LocalCloud.CloudException("SCENE_NOT_EXIST", "scene " + id + " is not in home " + homeId);
            }
            if (id.isEmpty()) id = "scene" + LocalCloud.get().newId();
            JSONObject stored = copy(scene);
            try {
                stored.put("id", id);
                stored.put("ownerId", String.valueOf(homeId));
                if (!stored.has("enabled")) stored.put("enabled", true);
                if (!stored.has("actions")) stored.put("actions", new JSONArray());
                // The cloud hands every scene the arrow drawn between its conditions and actions;
                // this machine has no such image, so the address stays empty.
                if (!stored.has("arrowIconUrl")) stored.put("arrowIconUrl", "");
            } catch (JSONException e) {
                throw new LocalCloud.CloudException(LocalCloud.ERR_PARAM, e.getMessage());
            }
            scenes.put(id, stored);
            sceneHome.put(id, homeId);
        }
        fire(added ? ADD : UPDATE, id);
        return id;
    }

    /** The scenes of a home, in their order. */
    public synchronized List<JSONObject> list(long homeId) throws LocalCloud.CloudException {
        requireHome(homeId);
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, JSONObject> e : scenes.entrySet()) {
            if (Long.valueOf(homeId).equals(sceneHome.get(e.getKey()))) out.add(copy(e.getValue()));
        }
        return out;
    }

    public synchronized JSONObject detail(String sceneId) throws LocalCloud.CloudException {
        return copy(requireScene(sceneId));
    }

    public void delete(long homeId, String sceneId) throws LocalCloud.CloudException {
        synchronized (this) {
            requireHome(homeId);
            requireScene(sceneId);
            if (!Long.valueOf(homeId).equals(sceneHome.get(sceneId))) {
                throw new LocalCloud.CloudException("SCENE_NOT_EXIST", "scene " + sceneId + " is not in home " + homeId);
            }
            scenes.remove(sceneId);
            sceneHome.remove(sceneId);
        }
        fire(DELETE, sceneId);
    }

    /** Puts the named scenes of a home first, in the given order; the others keep theirs after them. */
    public synchronized void sort(long homeId, List<String> sceneIds) throws LocalCloud.CloudException {
        requireHome(homeId);
        Map<String, JSONObject> reordered = new LinkedHashMap<>();
        Map<String, Long> homes = new LinkedHashMap<>();
        for (String id : sceneIds) {
            if (scenes.containsKey(id) && Long.valueOf(homeId).equals(sceneHome.get(id))) {
                reordered.put(id, scenes.get(id));
                homes.put(id, homeId);
            }
        }
        for (Map.Entry<String, JSONObject> e : scenes.entrySet()) {
            if (!reordered.containsKey(e.getKey())) {
                reordered.put(e.getKey(), e.getValue());
                homes.put(e.getKey(), sceneHome.get(e.getKey()));
            }
        }
        scenes.clear();
        scenes.putAll(reordered);
        sceneHome.clear();
        sceneHome.putAll(homes);
    }

    public void setEnabled(String sceneId, boolean enabled) throws LocalCloud.CloudException {
        synchronized (this) {
            try {
                requireScene(sceneId).put("enabled", enabled);
            } catch (JSONException e) {
                throw new LocalCloud.CloudException(LocalCloud.ERR_PARAM, e.getMessage());
            }
        }
        fire(enabled ? ENABLE : DISABLE, sceneId);
    }

    /** Runs a scene: carries out each action in order and answers each action's outcome. */
    public List<ActionResult> execute(String sceneId) throws LocalCloud.CloudException {
        List<ActionResult> results = new ArrayList<>();
        run(sceneId, results, 0);
        return results;
    }

    private void run(String sceneId, List<ActionResult> results, int depth) throws LocalCloud.CloudException {
        JSONArray actions;
        synchronized (this) {
            actions = copy(requireScene(sceneId)).optJSONArray("actions");
        }
        if (depth > MAX_DEPTH) throw new LocalCloud.CloudException("SCENE_LOOP", "scene " + sceneId + " runs itself");
        L.i(LocalCloud.TAG, "run scene " + sceneId);
        for (int i = 0; actions != null && i < actions.length(); i++) {
            JSONObject a = actions.optJSONObject(i);
            if (a == null) continue;
            String executor = a.optString("actionExecutor");
            String entity = a.optString("entityId");
            JSONObject props = a.optJSONObject("executorProperty");
            String code = null;
            String msg = null;
            try {
                switch (executor) {
                    case "dpIssue":
                        LocalCloud.get().applyDps(entity, props == null ? "{}" : props.toString());
                        break;
                    case "deviceGroupDpIssue":
                        LocalCloud.get().applyGroupDps(Long.parseLong(entity), props == null ? "{}" : props.toString());
                        break;
                    case "ruleTrigger":
                        run(entity, results, depth + 1);
                        break;
                    case "ruleEnable":
                        setEnabled(entity, true);
                        break;
                    case "ruleDisable":
                        setEnabled(entity, false);
                        break;
                    case "delay":
                        break;
                    default:
                        code = "ACTION_NOT_SUPPORTED";
                        msg = "this cloud cannot carry out " + executor;
                }
            } catch (LocalCloud.CloudException e) {
                code = e.code;
                msg = e.getMessage();
            } catch (NumberFormatException e) {
                code = LocalCloud.ERR_PARAM;
                msg = "group id " + entity + " is not a number";
            }
            results.add(new ActionResult(i, executor, entity, code, msg));
        }
    }

    /** Forgets every scene. */
    public synchronized void reset() {
        scenes.clear();
        sceneHome.clear();
        listeners.clear();
    }
}
