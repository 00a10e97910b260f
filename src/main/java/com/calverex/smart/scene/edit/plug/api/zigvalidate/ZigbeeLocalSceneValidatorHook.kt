package com.calverex.smart.scene.edit.plug.api.zigvalidate

import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean

/**
 * Called around a local (Zigbee) scene validation: before it starts, while it runs, and with its
 * result (null when it failed).
 */
interface ZigbeeLocalSceneValidatorHook {
    fun preValidate(activity: AppCompatActivity?, actionType: ValidateSceneActionEnum, sceneName: String?)

    fun onValidating(validator: ZigbeeLocalSceneValidator)

    fun postValidate(result: ValidateSceneResultBean?)
}
