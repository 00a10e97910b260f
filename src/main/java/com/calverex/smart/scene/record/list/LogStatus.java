/*
 * Row model for the scene execution log list. It holds one log's display strings, its result
 * classification, the scene's id and name, event and run-mode data, the expanded action details,
 * and flags for collapse state and last-on-page. The ExecuteLogItem constructor converts a log
 * item: it derives the date, month, day and weekday strings from execTime through TimeUtil, and
 * maps the raw result code to an ExecuteStatus value. The full constructor and the setters store
 * values exactly as given. loadMoreStatus is set only through its setter.
 */
package com.calverex.smart.scene.record.list;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.scene.business.util.TimeUtil;
import com.calverex.smart.scene.model.constant.ExecuteResult;
import com.calverex.smart.scene.model.log.ExecuteLogItem;
import com.calverex.smart.scene.model.log.SpreadOutExecuteLogDetail;

import java.util.List;

public class LogStatus {

    /**
     * 日志的月
     */
    private String month;

    /**
     * 日志的日
     */
    private String day;

    /**
     * 日志的星期几
     */
    private String weekend;

    /**
     * 该条日志的类型
     */
    private int type = -1;

    /**
     * 执行结果类型
     */
    private int executeResult;

    /**
     * 执行结果信息
     */
    private String execResultMsg;

    /**
     * 该条日志对应场景的id
     */
    private String sceneId;

    /**
     * 场景日志对应场景的名称
     */
    private String executeMessage;

    /**
     * 日志时间
     */
    private String date;

    /**
     * 日志时间 毫秒
     */
    private long execTime;

    /**
     * 加载更多的类型
     */
    private LoadMoreStatus loadMoreStatus;


    /**
     * eventId
     */
    private String eventId;

    /**
     * runMode
     */
    private String runMode;

    /**
     * 该条日志的展开的日志记录
     */
    private List<SpreadOutExecuteLogDetail> actionExecuteLogs;

    /**
     * 该日志是否折叠
     */
    private boolean isCollapse = true;

    /**
     * 是否为页面最后一个数据
     */
    private boolean isLastData;

    /**
     * Leaves type at -1, isCollapse true, and every other field at null, 0 or false until setters
     * fill them.
     */
    public LogStatus() {
    }

    /**
     * Copies each argument as given, with no conversion. loadMoreStatus is not a parameter, so it
     * stays null.
     */
    public LogStatus(String month, String day, String weekend, int type, int executeResult,
                     String execResultMsg, String sceneId, String executeMessage, String date, long execTime,
                     String eventId, String runMode, List<SpreadOutExecuteLogDetail> actionExecuteLogs,
                     boolean isCollapse, boolean isLastData) {
        this.month = month;
        this.day = day;
        this.weekend = weekend;
        this.type = type;
        this.executeResult = executeResult;
        this.execResultMsg = execResultMsg;
        this.sceneId = sceneId;
        this.executeMessage = executeMessage;
        this.date = date;
        this.execTime = execTime;
        this.eventId = eventId;
        this.runMode = runMode;
        this.actionExecuteLogs = actionExecuteLogs;
        this.isCollapse = isCollapse;
        this.isLastData = isLastData;
    }

    /**
     * 执行日志的转换
     */
    public LogStatus(ExecuteLogItem item, int type, boolean isCollapse, boolean isLastData) {
        this.sceneId = item.getRuleId();
        this.executeMessage = item.getRuleName();
        // formatY needs the application context, which is taken from MicroContext.
        date = TimeUtil.INSTANCE.formatY(MicroContext.getApplication(), item.getExecTime());
        // The "MM" and "dd" patterns give two-digit strings such as "03" and "07". These are
        // parsed back to ints below to find the weekday.
        month = TimeUtil.INSTANCE.format(item.getExecTime(), "MM");
        day = TimeUtil.INSTANCE.format(item.getExecTime(), "dd");
        // The year is formatted with "yyyy" and parsed. Integer.parseInt accepts leading zeros, so
        // "03" and "07" become 3 and 7, and the call is formatWeekDayString(year, 3, 7). parseInt
        // throws NumberFormatException if format returns anything other than digits.
        weekend = TimeUtil.INSTANCE
                .formatWeekDayString(Integer.parseInt(TimeUtil.INSTANCE.format(item.getExecTime(), "yyyy")),
                        Integer.parseInt(month), Integer.parseInt(day));
        this.type = type;
        // Failure and partial success both map to EXECUTE_FAILURE_TYPE, and only full success maps
        // to EXECUTE_SUCCESS_TYPE. Every other code, including unknown ones, is shown as running.
        if (item.getExecResult() == ExecuteResult.EXECUTE_RESULT_FAILURE.getValue() ||
                item.getExecResult() == ExecuteResult.EXECUTE_RESULT_PART_SUCCESS.getValue()) {
            this.executeResult = ExecuteStatus.EXECUTE_FAILURE_TYPE.getValue();
        } else if (item.getExecResult() == ExecuteResult.EXECUTE_RESULT_SUCCESS.getValue()) {
            this.executeResult = ExecuteStatus.EXECUTE_SUCCESS_TYPE.getValue();
        } else {
            this.executeResult = ExecuteStatus.EXECUTE_RUNNING_TYPE.getValue();
        }
        this.execResultMsg = item.getExecResultMsg();
        this.execTime = item.getExecTime();
        this.eventId = item.getEventId();
        this.runMode = item.getRunMode();
        // The list returned by getActions is stored as is. No copy is made here.
        this.actionExecuteLogs = item.getActions();
        // The caller's value replaces the default of true.
        this.isCollapse = isCollapse;
        this.isLastData = isLastData;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeekend() {
        return weekend;
    }

    public void setWeekend(String weekend) {
        this.weekend = weekend;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getExecuteResult() {
        return executeResult;
    }

    /**
     * Rows built from ExecuteLogItem hold ExecuteStatus values here, not raw ExecuteResult codes,
     * so a value set here should be an ExecuteStatus value to match.
     */
    public void setExecuteResult(int executeResult) {
        this.executeResult = executeResult;
    }

    public String getExecResultMsg() {
        return execResultMsg;
    }

    public void setExecResultMsg(String execResultMsg) {
        this.execResultMsg = execResultMsg;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getExecuteMessage() {
        return executeMessage;
    }

    public void setExecuteMessage(String executeMessage) {
        this.executeMessage = executeMessage;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getExecTime() {
        return execTime;
    }

    /**
     * Does not recompute date, month, day or weekend. Those keep the values derived at
     * construction.
     */
    public void setExecTime(long execTime) {
        this.execTime = execTime;
    }

    public LoadMoreStatus getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void setLoadMoreStatus(LoadMoreStatus loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public String getEventId() {
        return eventId;
    }

    
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getRunMode() {
        return runMode;
    }

    public void setRunMode(String runMode) {
        this.runMode = runMode;
    }

    public List<SpreadOutExecuteLogDetail> getActionExecuteLogs() {
        return actionExecuteLogs;
    }

    public void setActionExecuteLogs(List<SpreadOutExecuteLogDetail> actionExecuteLogs) {
        this.actionExecuteLogs = actionExecuteLogs;
    }

    public boolean isCollapse() {
        return isCollapse;
    }

    /**
     * Paired with the getter isCollapse(). The setter's name drops the "is" prefix.
     */
    public void setCollapse(boolean collapse) {
        isCollapse = collapse;
    }

    public boolean isLastData() {
        return isLastData;
    }

    public void setLastData(boolean lastData) {
        isLastData = lastData;
    }
}
