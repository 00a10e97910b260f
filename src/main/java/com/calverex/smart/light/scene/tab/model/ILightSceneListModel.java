/*
 * Model contract, extending IModel, with separate refresh and load operations for the scene list.
 */
package com.calverex.smart.light.scene.tab.model;

import com.calverex.smart.android.mvp.model.IModel;

/**
 *  Model
 */
public interface ILightSceneListModel extends IModel {

    /**
     * 刷新场景
     */
    void refreshSceneList();

    void loadSceneList();
}
