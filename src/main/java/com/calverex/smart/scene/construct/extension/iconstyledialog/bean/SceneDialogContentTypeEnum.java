package com.calverex.smart.scene.construct.extension.iconstyledialog.bean;

/**
 * What a page of the icon style dialog holds: colours to pick from or icons to pick from.
 */
public enum SceneDialogContentTypeEnum {
    TYPE_PALETTE,
    TYPE_CHOOSE_ICON
}
