/*
 * Declares the operations a mini-program container host must provide: exiting, login and account
 * data, capsule menu and status bar control, orientation, entry and launch options, red dots, the
 * board panel, URL handling, render loading and preloading. Asynchronous methods answer through a
 * success callback and a separate error callback. The success callback's type parameter names the
 * payload, for example LoginResult for login. Several methods also have a Sync twin that returns a
 * ThingPluginResult directly instead of calling back. The twins use the raw type, so callers must
 * take the payload type from the async signature. Request beans are marked @NonNull and must be
 * supplied.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.AccountInfoResp;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BackMiniProgramBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BackgroundImageBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardIconBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardMenusBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.CanOpenURLResultBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.CapsuleButtonRectBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.LoginBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.LoginResult;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.MiniAppConfigResp;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.MiniAppOptions;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.OpenURLBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.OrientationBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.PreDownloadMiniAppParams;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.RedBodReq;

public interface ITUNIMiniProgramManagerSpec {
    //退出小程序
    void exitMiniProgram(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    //退出小组件
    void exitMiniWidget(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    //小程序请求登陆
    void login(@NonNull LoginBean loginParamsBean, ITUNIChannelCallback<ThingPluginResult<LoginResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    //获取登陆用户信息
    ThingPluginResult getAccountInfoSync();

    //获取登陆用户信息
    void getAccountInfo(ITUNIChannelCallback<ThingPluginResult<AccountInfoResp>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    //获取胶囊位置信息
    ThingPluginResult getMenuButtonBoundingClientRectSync();

    //获取胶囊位置信息
    void getMenuButtonBoundingClientRect(ITUNIChannelCallback<ThingPluginResult<CapsuleButtonRectBean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    //返回上一个小程序
    void navigateBackMiniProgram(@NonNull BackMiniProgramBean backMiniProgramBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    //展示菜单栏
    void showMenuButton(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    //隐藏菜单栏
    void hideMenuButton(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    //获取小程序配置
    void getMiniAppConfig(ITUNIChannelCallback<ThingPluginResult<MiniAppConfigResp>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    //设置页面方向
    void setPageOrientation(@NonNull OrientationBean orientationBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Shows the status bar; the success result is untyped and carries no declared payload.
     */
    void showStatusBar(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Counterpart of showStatusBar with the same callback shape and no input.
     */
    void hideStatusBar(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    //预下载小程序
    void preDownloadMiniApp(@NonNull PreDownloadMiniAppParams preDownloadMiniAppParams, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    //获得小程序的入口场景值
    ThingPluginResult getEnterOptionsSync();

    //获得小程序的入口场景值
    void getEnterOptions(ITUNIChannelCallback<ThingPluginResult<MiniAppOptions>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    //获取小程序启动时的参数
    ThingPluginResult getLaunchOptionsSync();

    //获取小程序启动时的参数
    void getLaunchOptions(ITUNIChannelCallback<ThingPluginResult<MiniAppOptions>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    //显示小红点
    void showRedBot(@NonNull RedBodReq redBodReq, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    //隐藏小红点
    void hiddenRedBot(@NonNull RedBodReq redBodReq, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Takes no arguments and reports only success or error.
     */
    void showBoard(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Callback form of setBoardTitleSync; the title data comes from the BoardBean.
     */
    void setBoardTitle(@NonNull BoardBean boardBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Blocking form of setBoardTitle, returning the result instead of calling back.
     */
    ThingPluginResult setBoardTitleSync(@NonNull BoardBean boardBean);

    /**
     * Takes no input; showBoardTitleIconSync is the blocking twin.
     */
    void showBoardTitleIcon(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Blocking twin of showBoardTitleIcon.
     */
    ThingPluginResult showBoardTitleIconSync();

    /**
     * Opposite of showBoardTitleIcon, with the same callback shape; hideBoardTitleIconSync is the
     * blocking twin.
     */
    void hideBoardTitleIcon(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Blocking twin of hideBoardTitleIcon.
     */
    ThingPluginResult hideBoardTitleIconSync();

    /**
     * Takes the icon description as a BoardIconBean; setBoardIconSync is the blocking twin.
     */
    void setBoardIcon(@NonNull BoardIconBean boardIconBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Blocking twin of setBoardIcon, taking the same bean.
     */
    ThingPluginResult setBoardIconSync(@NonNull BoardIconBean boardIconBean);

    /**
     * Takes a BackgroundImageBean and has no blocking twin.
     */
    void setBackgroundImage(@NonNull BackgroundImageBean backgroundImageBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Takes a BoardMenusBean, the same bean type as resetBoardMenus, but it is a separate
     * operation.
     */
    void resetSystemMenus(@NonNull BoardMenusBean boardMenusBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Same bean type and callback shape as resetSystemMenus.
     */
    void resetBoardMenus(@NonNull BoardMenusBean boardMenusBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Takes the same OpenURLBean as canOpenURL, so a caller can test a URL with canOpenURL before
     * opening it.
     */
    void openURL(@NonNull OpenURLBean params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * On success the answer arrives as a CanOpenURLResultBean payload.
     */
    void canOpenURL(@NonNull OpenURLBean params, ITUNIChannelCallback<ThingPluginResult<CanOpenURLResultBean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Blocking twin of canOpenURL; the returned result is untyped, so its payload must be read as
     * a CanOpenURLResultBean.
     */
    ThingPluginResult canOpenURLSync(@NonNull OpenURLBean params);

    //隐藏渲染加载
    void hideRenderLoading(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    //获取小程序配置
    ThingPluginResult getMiniAppConfigSync();
}
