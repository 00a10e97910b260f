package com.calverex.smart.scene.list.plug.api.home;

import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneDropDownContainer;
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabContainer;
import com.calverex.smart.scene.list.plug.api.servicehook.PlugSceneResponse;
import com.calverex.smart.scene.model.constant.SceneType;

import java.util.Map;

/**
 * The scene list's hooks that a plug-in may take over. By default the tabs are the list's own
 * (automation, tap-to-run) and the "more" menu is not rewritten.
 */
public interface IPlugSceneHomeApi {
    @SuppressWarnings("unchecked")
    default PlugSceneResponse<ISceneTabContainer> getSceneTabContainer() {
        ISceneTabContainer ownTabs = map -> (Map<SceneType, Map<String, Object>>) (Map<?, ?>) map;
        return new PlugSceneResponse<>(ownTabs, false);
    }

    default PlugSceneResponse<ISceneDropDownContainer> getSceneDropDownContainer() {
        return new PlugSceneResponse<>(null, false);
    }
}
