// Stand-in for the IoT cloud SDK's scene bean handed back to a caller that created a scene
// ("createBizScene"): the saved scene's id, name, look and state.
package com.calverex.smart.scene.base.bean;

import com.calverex.smart.scene.model.NormalScene;

import java.io.Serializable;

public class SmartSceneBean implements Serializable {
    private final String id;
    private final String name;
    private final String coverIcon;
    private final String displayColor;
    private final boolean enabled;
    private final NormalScene scene;

    public SmartSceneBean(NormalScene scene) {
        this.scene = scene;
        this.id = scene == null ? null : scene.getId();
        this.name = scene == null ? null : scene.getName();
        this.coverIcon = scene == null ? null : scene.getCoverIcon();
        this.displayColor = scene == null ? null : scene.getDisplayColor();
        this.enabled = scene != null && scene.isEnabled();
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getCoverIcon() { return coverIcon; }
    public String getDisplayColor() { return displayColor; }
    public boolean isEnabled() { return enabled; }
    public NormalScene getScene() { return scene; }
}
