/*
 * Turns scene models into the strings, label pairs and maps used as report data, converts
 * recommended scenes into normal scenes and normal scenes into executable ones, and adds a helper
 * that pushes a successful Result into LiveData. Every function is a standalone extension with no
 * shared state. The labels line up across functions: a manual scene is reported as "yijianRun"
 * whether it is labelled from its SceneType or, once mapToNormal has given it a condition of
 * entity type 99, from that condition code.
 */
package com.calverex.smart.scene.core

import android.annotation.SuppressLint

import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.flow.SharingStarted

import com.calverex.smart.scene.execute.model.ExecuteScene
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.PushType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result

fun NormalScene.getSceneType(): String {
  // Only the manual type gets "yijianRun"; any other scene type, unknown ones included, is
  // reported as "automation".
  return if (this.sceneType().equals(SceneType.SCENE_TYPE_MANUAL)) "yijianRun" else "automation"
}

@SuppressLint("JavaChineseString")
fun Int.getSceneType(): String {
  // Codes not in this table, such as 7 or 13, fall through to "unknown".
  return when (this) {
    99 -> "yijianRun"
    9 -> "face"
    11 -> "lock"
    1 -> "deviceStatus"
    3 -> "weather"
    10 -> "location"
    6 -> "schedule"
    else -> "unknown"
  }
}

/**
 * The first string joins the entity ids of actions whose executor is in the device executor list.
 * The second joins the entity ids of conditions whose entityType is 1, 7 or 13.
 */
fun NormalScene.generateActionAndConditionDeviceId(): Pair<String, String>{
  try {
    val deviceIds = mutableListOf<String>()
    val actionDeviceNames = mutableListOf<String>()
    val actionExecutorList = arrayListOf("dpIssue", "irIssue", "irIssueVii", "toggle", "dpStep")
    val entityType = listOf(1, 7, 13)
    val actions = this.actions
    val conditions = this.conditions
    actions.forEach{
      if (it.actionExecutor in actionExecutorList){
        deviceIds.add(it.entityId)
      }
    }
    conditions.forEach{
      if (it.entityType in entityType){
        actionDeviceNames.add(it.entityId)
      }
    }
    // The brackets that List.toString adds are cut off, so ids ["a","b"] become "a, b" and an
    // empty list becomes "". Any exception gives the pair ("", "").
    return Pair(deviceIds.toString().substring(1, deviceIds.toString().length - 1), actionDeviceNames.toString().substring(1, actionDeviceNames.toString().length - 1))
  }catch (e: Exception){
    return Pair("", "")
  }
}

/**
 * 根据sceneId 生成上报数据
 */
fun NormalScene.generateBuryingPointData(position: Int = -1): Map<String, String>{
  val result = mutableMapOf<String, String>()
  result["sceneId"] = this.id
  result["sceneType"] = this.getSceneType()
  // The default of -1 means no position, so the "position" key is left out of the map.
  if (position != -1){
    result["position"] = position.toString()
  }
  return result
}

/**
 * 根据执行动作 生成上报的deviceIds deviceNames
 */
fun List<SceneAction>.generateDeviceIds(): Pair<String, String>{
  try {
    val deviceIds = mutableListOf<String>()
    val actionDeviceNames = mutableListOf<String>()
    val actionExecutorList = arrayListOf("dpIssue", "irIssue", "irIssueVii", "toggle", "dpStep")
    this.forEach{
      if (it.actionExecutor in actionExecutorList){
        deviceIds.add(it.entityId)
        actionDeviceNames.add(it.entityName)
      }
    }
    // Ids and names are added in the same step, so the two joined strings stay in the same order,
    // one name per id.
    return Pair(deviceIds.toString().substring(1, deviceIds.toString().length - 1), actionDeviceNames.toString().substring(1, actionDeviceNames.toString().length - 1))
  }catch (e: Exception){
    return Pair("", "")
  }
}

/**
 * 根据 SceneCondition 生成上报的deviceIds deviceNames
 */
fun List<SceneCondition>.generateDeviceInfo(): Pair<String, String>{
  try {
    val deviceIds = mutableListOf<String>()
    val actionDeviceNames = mutableListOf<String>()
    val entityType = listOf(1, 7, 13)
    this.forEach{
      if (it.entityType in entityType){
        deviceIds.add(it.entityId)
        actionDeviceNames.add(it.entityName)
      }
    }
    return Pair(deviceIds.toString().substring(1, deviceIds.toString().length - 1), actionDeviceNames.toString().substring(1, actionDeviceNames.toString().length - 1))
  }catch (e: Exception){
    return Pair("", "")
  }
}

/**
 * 场景类型
 */
fun SceneType.generateSceneType(): String {
  // This is the reverse default of NormalScene.getSceneType: any value other than automation is
  // labelled "yijianRun".
  return when (this) {
    SceneType.SCENE_TYPE_AUTOMATION -> "automation"
    else -> {
      "yijianRun"
    }
  }
}

/**
 * 延时动作的时长 时:分:秒
 */
fun SceneAction.getDelayTime() : String{
  try {
    val minutes = this.executorProperty["minutes"] as? String
    val seconds = this.executorProperty["seconds"] as? String
    var time = "00:00:00"
    if (minutes is String && seconds is String){
      // minutes holds the total minutes and is split into hours and minutes. For example, minutes
      // "125" and seconds "30" give 2 hours and 5 minutes, so the result is "02:05:30". Text that
      // is not a number throws and ends in the catch, which gives "00:00:00".
      time = "%02d".format(minutes.toLong() / 60) + ":" + "%02d".format(minutes.toLong() % 60) + ":" + "%02d".format(seconds.toLong())
    }
    return time
  }catch (e: Exception){
    return "00:00:00"
  }

}

/**
 * 获取消息类型
 */
fun PushType.getMessageType(): String {
  return when (this) {
    PushType.PUSH_TYPE_MESSAGE -> {
      "notice"
    }
    PushType.PUSH_TYPE_MOBILE -> {
      "mobile"
    }
    else -> {
      "message"
    }
  }
}

/**
 * Condition keys not listed here map to "unknown".
 */
fun String.getWeatherType(): String {
  return when (this) {
    "temp" -> "temprature"
    "humidity" -> "humidity"
    "condition" -> "weather"
    "aqi" -> "airQuality"
    "pm25" -> "pm"
    "windSpeed" -> "wind"
    "sunsetrise" -> "sunset"
    else -> "unknown"
  }
}

/**
 * Only the id, actions, local-scene flag, gwId and device-validation flag are carried over.
 * Conditions and display fields are not part of an ExecuteScene.
 */
fun NormalScene.mapToExecuteScene(): ExecuteScene {
  return ExecuteScene(
    this.id,
    this.actions,
    this.isNewLocalScene,
    this.gwId,
    this.isValidateDevice
  )
}

fun RecommendScene.mapToNormal(): NormalScene {
  return NormalScene().also { it ->
    it.id = this.id.toString()
    it.ruleGenre = this.ruleGenre
    // A manual scene gets one placeholder condition of entityType 99, which Int.getSceneType
    // reports as "yijianRun". Other scenes keep their own conditions.
    it.conditions = if (this.sceneType() == SceneType.SCENE_TYPE_MANUAL) listOf(SceneCondition().also { it.entityType = 99 }) else this.conditions
    it.actions = this.actions
    it.name = this.name
    it.matchType = this.matchType
    it.displayColor = this.displayColor
    it.coverIcon = this.coverIcon
    it.ownerId = this.ownerId
  }
}

fun <T> Result<T>.updateOnSuccess(liveData: MutableLiveData<T>) {
  // Any result that is not a Success leaves the LiveData value as it was. Because
  // LiveData.setValue is used, the caller must be on the main thread.
  if (this is Result.Success) {
    liveData.value = data
  }
}

/**
 * How view state flows are shared: while a view collects them, and 5 seconds after the last
 * collector leaves, so a configuration change does not restart the upstream.
 */
val whileViewSubscribed: SharingStarted = SharingStarted.WhileSubscribed(5_000)
