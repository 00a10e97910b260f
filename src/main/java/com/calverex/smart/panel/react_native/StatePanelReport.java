package com.calverex.smart.panel.react_native;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.reactnative.util.IThingReactNativeReport;
import com.calverex.smart.reactnative.util.RNLog;

import java.util.Map;

/**
 * Records each step of a panel's launch (UI info, i18n, RN package, JS bundle, render) and the
 * panel load events to the RN launch log.
 */
public class StatePanelReport implements IThingReactNativeReport {

    private static final String TAG = "StatePanelReport";

    private static final StatePanelReport INSTANCE = new StatePanelReport();

    public static StatePanelReport getInstance() {
        return INSTANCE;
    }

    private StatePanelReport() {
    }

    private void step(String step, String pid, String ui) {
        RNLog.i(RNLog.TAG_LAUNCH_STEP, step + " pid=" + pid + " ui=" + ui);
    }

    private void stepError(String step, String pid, String ui, String error) {
        RNLog.e(RNLog.TAG_LAUNCH_STEP, step + " pid=" + pid + " ui=" + ui + " error=" + error);
    }

    public void startPrepareAssets(String pid, String ui) {
        step("prepare_assets_start", pid, ui);
    }

    public void startRequestUIInfo(String pid, String ui) {
        step("request_ui_info_start", pid, ui);
    }

    public void requestUIInfoSuccess(String pid, String ui) {
        step("request_ui_info_success", pid, ui);
    }

    public void requestUIInfoError(String pid, String ui) {
        stepError("request_ui_info_error", pid, ui, null);
    }

    public void startPrepareI18N(String pid, String ui) {
        step("prepare_i18n_start", pid, ui);
    }

    public void prepareI18NSuccess(String pid, String ui) {
        step("prepare_i18n_success", pid, ui);
    }

    public void prepareI18NError(String pid, String ui, String error) {
        stepError("prepare_i18n_error", pid, ui, error);
    }

    public void startPrepareRNPkg(String pid, String ui) {
        step("prepare_rn_pkg_start", pid, ui);
    }

    public void prepareRNPkgSuccess(String pid, String ui) {
        step("prepare_rn_pkg_success", pid, ui);
    }

    public void prepareRNPkgError(String pid, String ui, String error) {
        stepError("prepare_rn_pkg_error", pid, ui, error);
    }

    public void startLoadBundleJS(String pid, String ui) {
        step("load_bundle_js_start", pid, ui);
    }

    public void loadBundleJSSuccess(String pid, String ui) {
        step("load_bundle_js_success", pid, ui);
    }

    public void loadSuccess(String pid, String ui) {
        step("load_success", pid, ui);
    }

    public void eventLoadingTimeoutResult(String pid, String ui, String msg) {
        stepError("loading_timeout", pid, ui, msg);
    }

    public void eventI18NFileLoadError(String pid, String ui, Map<String, String> map) {
        stepError("i18n_file_load_error", pid, ui, String.valueOf(map));
    }

    public void eventPanelLoadResult(Bundle args, String pid, String ui, int result, String msg) {
        RNLog.i(TAG, "panel_load_result pid=" + pid + " ui=" + ui + " result=" + result + " msg=" + msg
                + " requiredId=" + (args == null ? null : args.getString("panel_required_id")));
    }

    @Override
    public void eventPanelLoadTracker(String event, Map<String, String> map) {
        RNLog.i(TAG, "panel_load_tracker " + event + " " + map);
    }

    public void eventPanelLoadTracker(String event, String ui, Map<String, String> map) {
        RNLog.i(TAG, "panel_load_tracker " + event + " ui=" + ui + " " + map);
    }

    public void eventReportRNPageStart(Bundle args, Map<String, String> map) {
        RNLog.i(TAG, "rn_page_start " + map);
    }

    public void eventReportReactInstanceLoaded(Bundle args, Map<String, String> map) {
        RNLog.i(TAG, "react_instance_loaded " + map);
    }

    public void eventReportReactViewLoaded(Bundle args, Map<String, String> map) {
        RNLog.i(TAG, "react_view_loaded " + map);
    }

    public void eventReportJavaException(Activity activity, Map<String, String> map, String error) {
        RNLog.e(TAG, "java_exception " + map + "\n" + error);
    }
}
