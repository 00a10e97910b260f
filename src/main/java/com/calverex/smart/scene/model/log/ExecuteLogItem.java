/*
 * Serializable record of one scene execution log entry: event and rule ids, owner, rule name, user
 * id, run mode, messages, time, result and failure details, plus a list of action details. It has
 * only the default constructor, so every field starts null or 0 until a setter or a deserializer
 * fills it. The scene type is kept as a raw int and turned into a SceneType only when it is read.
 */
package com.calverex.smart.scene.model.log;

import com.calverex.smart.scene.model.constant.SceneType;

import java.io.Serializable;
import java.util.List;

/**
 * 场景执行日志的数据类型表示。
 */
public class ExecuteLogItem implements Serializable {

    private String eventId;

    private String ruleId;

    private String ownerId;

    private String ruleName;

    private String uid;

    private String runMode;

    private String execMessage;

    private String execResultMsg;

    private long execTime;

    /**
     * Raw scene type code that getSceneType maps on each read. It stays 0 until setSceneType is
     * called.
     */
    private int sceneType;

    private int execResult;

    private String failureCause;

    private int failureCode;

    /**
     * Stored by reference in setActions, and the getter returns that same list.
     */
    private List<SpreadOutExecuteLogDetail> actions;

    public List<SpreadOutExecuteLogDetail> getActions() {
        return actions;
    }

    public String getEventId() {
        return eventId;
    }

    public String getExecMessage() {
        return execMessage;
    }

    public int getExecResult() {
        return execResult;
    }

    public String getExecResultMsg() {
        return execResultMsg;
    }

    public long getExecTime() {
        return execTime;
    }

    public String getFailureCause() {
        return failureCause;
    }

    public int getFailureCode() {
        return failureCode;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public String getRunMode() {
        return runMode;
    }

    /**
     * Calls SceneType.getByValue on every read, so the result follows the last int passed to
     * setSceneType, or 0 if none was passed.
     */
    public SceneType getSceneType() {
        return SceneType.getByValue(sceneType);
    }

    public String getUid() {
        return uid;
    }

    public void setActions(List<SpreadOutExecuteLogDetail> actions) {
        this.actions = actions;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setExecMessage(String execMessage) {
        this.execMessage = execMessage;
    }

    public void setExecResult(int execResult) {
        this.execResult = execResult;
    }

    public void setExecResultMsg(String execResultMsg) {
        this.execResultMsg = execResultMsg;
    }

    public void setExecTime(long execTime) {
        this.execTime = execTime;
    }

    public void setFailureCause(String failureCause) {
        this.failureCause = failureCause;
    }

    public void setFailureCode(int failureCode) {
        this.failureCode = failureCode;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setRunMode(String runMode) {
        this.runMode = runMode;
    }

    /**
     * Takes the raw code rather than a SceneType, so the value is not checked against the enum
     * when it is stored.
     */
    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
