/*
 * Model contract, extending IModel, for updating a light scene's detail bean within a group given
 * by id.
 */
package com.calverex.smart.light.scene.tab.model;

import com.calverex.smart.android.mvp.model.IModel;
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;

public interface ILightSceneAreaModel extends IModel {
    //改变灯光场景详情
    void updateSceneDetail(LightSceneDetailBean bean, long groupId);
}
