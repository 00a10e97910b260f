/*
 * Presenter for a three-level device-category browser. NDeviceTypeModel loads data asynchronously
 * and replies through mHandler, so handleMessage drives the screen. A level-one reply fills the
 * tab lists and shows the cached level-two data for the first tab. Later tab taps request
 * level-two data, which is flattened into title and item grid cells. Picking a level-three item
 * either uses the model's memory caches or requests details. Both paths end in gotoTipActivity,
 * which drops the EZ link mode and opens a mini-program page or the configuration tips.
 */
package com.calverex.smart.activator.home.entrance.devicelist.contract.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean;
import com.calverex.smart.activator.core.kit.bean.LinkModeBean;
import com.calverex.smart.activator.core.kit.bean.LinkModeMiniProgramBean;
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.home.entrance.devicelist.DeviceListQuitHelper;
import com.calverex.smart.activator.home.entrance.devicelist.contract.model.NDeviceTypeModel;
import com.calverex.smart.activator.home.entrance.devicelist.contract.model.interfaces.INDeviceTypeModel;
import com.calverex.smart.activator.home.entrance.devicelist.contract.view.IDeviceTypeView;
import com.calverex.smart.activator.home.entrance.devicelist.utils.ProgressUtil;
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;
import com.calverex.smart.activator.ui.kit.bean.GrideData;
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.uispecs.component.toast.ThingToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceTypePresenter extends BasePresenter {

    private Activity mContext;
    private IDeviceTypeView mView;
    /**
     * The three lists are parallel and are filled together in getDefaultShowData, so index i in
     * each describes the same level-one category.
     */
    private List<String> level1Names = new ArrayList<>();
    private List<String> level1Codes = new ArrayList<>();
    private List<Integer> level1Types = new ArrayList<>();
    private INDeviceTypeModel inDeviceTypeModel;
    /**
     * Index of the selected tab; queryCategoryLevel2Data ignores a tap on this same index.
     */
    private int currentLevel1Index;
    /**
     * Taken from the first level-one entry (card type 1); it makes title cells span 2 columns
     * instead of 3.
     */
    private boolean isBigCard = false;

    public DeviceTypePresenter(Activity context, IDeviceTypeView view) {
        super(context);
        mContext = context;
        mView = view;
        // The model gets this presenter's handler, which is how its replies reach handleMessage.
        inDeviceTypeModel = new NDeviceTypeModel(context, mHandler);
        // Starts a gateway configure-info request as soon as the presenter exists.
        refreshCacheGatewayConfigureInfoData();
    }

    public void queryDefaultShowData() {
        showHideProgress();
        inDeviceTypeModel.requestCategoryLevel1Data();
        // Set to 0 because the level-one reply shows the first category's level-two data; a later
        // tap on tab 0 therefore makes no request.
        currentLevel1Index = 0;
    }

    public void queryCategoryLevel2Data(int index) {
        if (index == currentLevel1Index) {
            return;
        }
        //一级分类点击埋点
        ThingActivatorEventPointsUploadKit.getInstance().firstLevelClick(level1Names.get(index),level1Codes.get(index));
        currentLevel1Index = index;
        showHideProgress();
        // Loading is hidden again in getCategoryLevel2ShowData when the reply arrives, or in the
        // error case.
        inDeviceTypeModel.requestCategoryLevel2Data(level1Codes.get(index), level1Types.get(index));
    }

    /**
     * The fast path needs all three memory caches (item detail, cable gateway, wifi gateway); if
     * any one is null, the details are requested and the reply comes back as a
     * CategoryLevelThirdBean message.
     */
    public void gotoConfigTipsView(CategoryLevelThirdBean thirdBean, int level1Type, String pid) {
        if (thirdBean == null) return;
        CategoryLevelThirdBean cacheDetailData =
                inDeviceTypeModel.getMemoryCacheThirdDetailData(level1Type, pid);
        CategoryLevelThirdBean cableBean = inDeviceTypeModel.getMemoryCacheCableGatewayBean();
        CategoryLevelThirdBean wifiGatewayBean =
                inDeviceTypeModel.getMemoryCacheWifiGatewayBean();
        if (cacheDetailData!=null&&cableBean != null && wifiGatewayBean != null) {
            // The cached detail fields are copied onto the caller's bean, so the passed object
            // itself is changed.
            thirdBean.setDisplay(cacheDetailData.getDisplay());
            thirdBean.setEnableLead(cacheDetailData.isEnableLead());
            thirdBean.setLinkModes(cacheDetailData.getLinkModes());
            thirdBean.setManualType(cacheDetailData.getManualType());
            thirdBean.setManualUrl(cacheDetailData.getManualUrl());
            // For level-one type 1, a bean without its own pid takes the pid argument.
            if (level1Type == 1&& TextUtils.isEmpty(thirdBean.getPid())) {
                thirdBean.setPid(pid);
            }
            gotoTipActivity(mContext, thirdBean, cableBean, wifiGatewayBean,null,false);
        }else {
            showHideProgress();
            inDeviceTypeModel.requestCategoryLevel3DataDetail(thirdBean, level1Type, pid);
        }
    }
    public static void gotoTipActivity(Context context, CategoryLevelThirdBean thirdBean, CategoryLevelThirdBean cableBean, CategoryLevelThirdBean wifiBean, String source,boolean isFlutter) {
        // Any loading is hidden first, because both callers may have shown it.
        if (ProgressUtil.isShowLoading()) {
            ProgressUtil.hideLoading();
        }
        if (thirdBean == null) return;
        // A non-empty sale text stops navigation: a notice is shown for 1000 ms and nothing else
        // happens.
        if (!TextUtils.isEmpty(thirdBean.getSale())) {
            showUserNoticeDialog(context,thirdBean.getSale(),1000L);
            return;
        }
        // The lists are copied, filtered and written back, so removal never runs on the lists
        // returned by the getters. For example, types [EZ, AP] become [AP]. Both getters must
        // return non-null lists, since the ArrayList copy constructor throws on null.
        List<Integer> linkmode = new ArrayList<>(thirdBean.getLinkModeTypes());
        Iterator<Integer> iterator = linkmode.iterator();
        while (iterator.hasNext()) {
            int integer = iterator.next();
            if (integer == ConfigModeEnum.EZ.getType()) {
                iterator.remove();
            }
        }
        thirdBean.setLinkModeTypes(linkmode);
        List<LinkModeBean> linkModes = new ArrayList<>(thirdBean.getLinkModes());
        Iterator<LinkModeBean> linkModeIterator = linkModes.iterator();
        while (linkModeIterator.hasNext()) {
            int integer = linkModeIterator.next().getLinkMode();
            if (integer == ConfigModeEnum.EZ.getType()) {
                linkModeIterator.remove();
            }
        }
        thirdBean.setLinkModes(linkModes);
        // The filtered list is read back; if EZ was the only mode, the list is now empty and the
        // method returns without navigating.
        linkmode = thirdBean.getLinkModeTypes();
        if (linkmode != null && !linkmode.isEmpty()) {
            ThingActivatorLogKt.logi("", "linkmode = " + linkmode);
            // Set before branching so the screens opened next can read the chosen category;
            // onDestroy clears it.
            ActivatorContext.INSTANCE.setTargetActivatorCategory(thirdBean);
            // Either H5 mode takes priority over the other modes and sends the user to the
            // mini-program for this pid.
            if (linkmode.contains(ConfigModeEnum.AP_H5.getType()) || linkmode.contains(ConfigModeEnum.BT_H5.getType())) {
                goToMiniProgram(context,thirdBean.getPid());
            }else {
                DeviceListQuitHelper.INSTANCE.gotoTipActivity(context,thirdBean, cableBean, wifiBean,source,isFlutter);
            }
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // message.obj is cast to Result for every message, including those passed to the default
        // case.
        Result result = (Result) message.obj;
        switch (message.what) {
            case 1021111:
                List<CategoryLevelOneBean> tempLevel1List = (List<CategoryLevelOneBean>) result.obj;
                getDefaultShowData(tempLevel1List);
                // Only the first category's level-two data is shown, and it is read from the
                // model's cache instead of being requested.
                if (tempLevel1List.size() > 0) {
                    CategoryLevelOneBean categoryLevelOneBean = tempLevel1List.get(0);
                    List<CategoryLevelTwoBean> levelTwo = inDeviceTypeModel.getCacheCategoryLevel2Data(
                            categoryLevelOneBean.getLevel1Code(), categoryLevelOneBean.getType());
                    getCategoryLevel2ShowData(levelTwo);
                }
                break;
            case 1011111:
                // Errors go to the view with code and text, and any loading is closed.
                mView.getErrMsg(result.getErrorCode(), result.getError());
                if (ProgressUtil.isShowLoading()) {
                    ProgressUtil.hideLoading();
                }
                break;
            case 1041111:
                List<CategoryLevelTwoBean> tempLevel2List = (List<CategoryLevelTwoBean>) result.obj;
                getCategoryLevel2ShowData(tempLevel2List);
                break;
            case 1061111:
                CategoryLevelThirdBean thirdBean = (CategoryLevelThirdBean) result.obj;
                // The gateway beans here come from getCacheCableGatewayBean and
                // getCacheWifiGatewayBean, not from the getMemoryCache pair used in
                // gotoConfigTipsView.
                gotoTipActivity(mContext, thirdBean,
                        inDeviceTypeModel.getCacheCableGatewayBean(),
                        inDeviceTypeModel.getCacheWifiGatewayBean(),null,false);
                break;
            case 1081111:
                ThingGuideInfoBean guideInfoBean = (ThingGuideInfoBean) result.obj;
                // Shows the guide step that judgeConfigGuideSecond asked the model for.
                mView.showGuideSecond(guideInfoBean);
                return true;
            default:
                return super.handleMessage(message);
        }
        return true;
    }

    private void getDefaultShowData(List<CategoryLevelOneBean> tempLevel1List) {
        // A null or empty list leaves the tabs untouched and does not call the view.
        if (tempLevel1List != null && !tempLevel1List.isEmpty()) {
            boolean enableBackGround = true;
            for (int i = 0; i < tempLevel1List.size(); i++) {
                level1Names.add(tempLevel1List.get(i).getName());
                level1Codes.add(tempLevel1List.get(i).getLevel1Code());
                level1Types.add(tempLevel1List.get(i).getType());
                // The background flag and isBigCard come from the first entry only, and isBigCard
                // must be set before parseLevel2Data runs.
                if (i == 0) {
                    enableBackGround = tempLevel1List.get(i).isCardBackground();
                    this.isBigCard = tempLevel1List.get(i).getCardType() == (1);
                }
            }
            mView.showCategoryLevel1(level1Names, level1Codes, level1Types,
                    enableBackGround,isBigCard);
        }
    }

    private void getCategoryLevel2ShowData(List<CategoryLevelTwoBean> tempLevel2List) {
        List<GrideData> tt = parseLevel2Data(tempLevel2List);
        mView.showCategoryLevel2(tt);
        // Loading is hidden after each level-two display, which ends the progress started by the
        // query methods.
        if (ProgressUtil.isShowLoading()) {
            ProgressUtil.hideLoading();
        }
    }

    private List<GrideData> parseLevel2Data(List<CategoryLevelTwoBean> tempLevel2List) {
        List<GrideData> results = new ArrayList<>();
        // Example: a group tagged "lights" with two items gives [title (span 3, or 2 for big
        // cards, view type 0), item, item], each item spanning 1 with view type 1. A group tagged
        // UNDEFINED gives only its two items, and a group with null level-three items is skipped
        // entirely.
        if (tempLevel2List != null && !tempLevel2List.isEmpty()) {
            for (CategoryLevelTwoBean tempBean : tempLevel2List) {
                if (tempBean.getLevel3Items() == null) {
                    continue;
                }
                if (!TextUtils.equals(tempBean.getTagCode(), UNDEFINED)) {
                    GrideData gridTitleData = new GrideData();
                    gridTitleData.setTitle(tempBean.getName());
                    if (this.isBigCard){
                        gridTitleData.setSpanCount(2);
                    }else {
                        gridTitleData.setSpanCount(3);
                    }
                    gridTitleData.setViewType(0);
                    results.add(gridTitleData);
                }
                for (CategoryLevelThirdBean cacheSubData : tempBean.getLevel3Items()) {
                    GrideData gridData = new GrideData();
                    gridData.setSpanCount(1);
                    gridData.setViewType(1);
                    gridData.setCategoryLevelThirdBean(cacheSubData);
                    results.add(gridData);
                }
            }
        }
        ThingActivatorLogKt.logi("gridData = " + results, "presenter");
        return results;
    }

    private void showHideProgress() {
        if (mContext != null && !mContext.isFinishing()) {
            if (mContext != null && !mContext.isFinishing()) {
                // Loading is shown from a post on mHandler, and the finishing check is repeated
                // inside because the Activity may finish before the post runs.
                mHandler.post(() -> {
                    if (mContext != null && !mContext.isFinishing()) {
                        ProgressUtil.showLoading(mContext);
                    }
                });
            }
        }
    }

    private static void goToMiniProgram(Context context, String pid) {
        // Loading stays up until either callback hides it.
        ProgressUtil.showLoading(context);
        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().getMiniProgramPathByPid(pid,new Business.ResultListener<ArrayList<LinkModeMiniProgramBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<LinkModeMiniProgramBean> bizResult, String apiName) {
                if (ProgressUtil.isShowLoading()) {
                    ProgressUtil.hideLoading();
                }
                ThingToast.show(context,bizResponse.errorMsg);
                ThingActivatorLogKt.loge("", "getMiniProgramPathByPid failure : " + bizResponse.errorCode + " --- " + bizResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<LinkModeMiniProgramBean> bizResult, String apiName) {
                if (ProgressUtil.isShowLoading()) {
                    ProgressUtil.hideLoading();
                }
                ThingActivatorLogKt.logi("", "getMiniProgramPathByPid success : " + bizResult.toString());
                // An empty result shows the contact string; otherwise only the first entry's H5
                // URL is opened.
                if (bizResult.isEmpty()) {
                    ThingToast.show(context,context.getString(R.string.contact));
                }else {
                    UrlRouter.execute(context,bizResult.get(0).getH5JumpUrl());
                }
            }
        });
    }

    /**
     * The dialog cannot be closed by touching outside it and dismisses itself after delayTime. The
     * handler and runnable are static, so only the most recent runnable is kept, and onDestroy
     * cancels only that one.
     */
    private static void showUserNoticeDialog(Context context, String notice, long delayTime) {
        Dialog dialog = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        View customView = LayoutInflater.from(context).inflate(R.layout.config_user_notice_layout, null);
        TextView tv = customView.findViewById(R.id.tv_user_notice_content);
        if (!TextUtils.isEmpty(notice)){
            tv.setText(notice);
        }
        dialog.setContentView(customView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        if (dialogHandler == null){
            dialogHandler = new Handler(Looper.getMainLooper());
        }
        dialogRunnable = new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        };
        dialogHandler.postDelayed(dialogRunnable,delayTime);
    }

    private void refreshCacheGatewayConfigureInfoData() {
        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().requestGatewayConfigureInfoData(new Business.ResultListener<ArrayList<CategoryLevelThirdBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CategoryLevelThirdBean> bizResult, String apiName) {

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<CategoryLevelThirdBean> bizResult, String apiName) {

            }
        });
    }

    public void judgeConfigGuideSecond() {
        // Once the "config_guide_step" preference is true, the model is not asked again.
        if (ThingSecurityPreferenceGlobalUtil.getBoolean("config_guide_step")){
            return;
        }
        inDeviceTypeModel.judgeConfigGuideSecond();
    }

    /**
     * it should be called in life callback and set targetActivatorCategory to null
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivatorContext.INSTANCE.setTargetActivatorCategory(null);
        // The model's memory caches are dropped, so a later gotoConfigTipsView on another
        // presenter starts on the request path.
        inDeviceTypeModel.cleanMemoryCache();
        if(dialogHandler != null){
            // Cancels the pending auto-dismiss so it does not run after the screen is gone.
            dialogHandler.removeCallbacks(dialogRunnable);
        }
        dialogRunnable = null;
    }
    /**
     * Tag code for a level-two group that gets no title cell in parseLevel2Data.
     */
    private static final String UNDEFINED = "undefined";
    private static Handler dialogHandler;
    private static Runnable dialogRunnable;
}
