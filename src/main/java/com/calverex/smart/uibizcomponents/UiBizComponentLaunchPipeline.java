/*
 * Startup task that, in the main process only, registers the business component views under string
 * keys and then loads component configurations. Registration goes through AbsUiBizCmpService when
 * that service is found. Loading configuration through ComponentConfigLoader.init and installing
 * the dimension calculation proxy happen whether or not the service is found. In any other process
 * the task logs and returns before doing anything else.
 */
package com.calverex.smart.uibizcomponents;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService;
import com.calverex.smart.uibizcomponents.home.devicecard.ThingHomeDeviceCard2;
import com.calverex.smart.uibizcomponents.home.nav.ThingHomeNav;
import com.calverex.smart.uibizcomponents.home.nav.ThingSceneNav;
import com.calverex.smart.uibizcomponents.home.weather.ThingComfortableSpace;
import com.calverex.smart.uibizcomponents.home.weather.ThingComfortableSpaceEmpty;
import com.calverex.smart.uibizcomponents.home.weather.ThingHomeWeather;
import com.calverex.smart.uibizcomponents.home.weather.ThingHomeWeatherEmpty;
import com.calverex.smart.uibizcomponents.homeRoomTab.ThingHomeRoomTab;
import com.calverex.smart.uibizcomponents.homedevicelinearcard.ThingHomeDeviceLinearCard;
import com.calverex.smart.uibizcomponents.oneClickGo.ThingOneClickGoItemView;
import com.calverex.smart.uibizcomponents.personalinfocard.ThingPersonalInfoCard;
import com.calverex.smart.uibizcomponents.profilePicture.ThingProfilePictureView;
import com.calverex.smart.uibizcomponents.recommendCard.ThingRecommendCardItemView;
import com.calverex.smart.uibizcomponents.sceneAutoCard.ThingSceneAutoCardView;
import com.calverex.smart.uibizcomponents.scenesTab.ThingSceneScenesTab;
import com.calverex.smart.uibizcomponents.scenesTab.ThingScenesTabItemView;
import com.calverex.smart.uibizcomponents.shoppingmall.ThingShoppingMall;
import com.calverex.smart.uibizcomponents.shoppingmalldetail.ThingShoppingMallDetail;
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils;
import com.calverex.smart.uicomponents.scenerecommendtab.ThingSceneRecommendTabView;
import com.calverex.smart.uicomponents.thirdparty.ThingThirdPartyView;
import com.calverex.smart.uicomponents.thirdpartymultib.ThingThirdPartyMultiBView;
import com.calverex.smart.uicomponents.thirdpartysingleb.ThingThirdPartySingleBView;
import com.calverex.smart.utils.ThingDimenUtils;

/**
 * 在主进程中注册业务组件并加载组件配置
 */
public class UiBizComponentLaunchPipeline extends AbsPipelineTask {

    /**
     * Log tag for both the skip message and the start message.
     */
    public final static String TAG = "UiBizComponentLaunchPipeline";

    @Override
    public void run() {
        // Other processes return here, so none of the registrations, the config load or the
        // dimension proxy happen in them.
        if (!LauncherApplicationAgent.getInstance().isMainProcess()) {
            LogUtil.i(TAG, "pipeline start running on none main process");
            return;
        }
        LogUtil.i(TAG, "UiBizComponentLaunchPipeline running...");
        // The service is looked up by interface name. When it is missing, the 22 registrations are
        // skipped but the rest of run still executes.
        AbsUiBizCmpService service = (AbsUiBizCmpService) MicroContext.findServiceByInterface(AbsUiBizCmpService.class.getName());
        if (null != service) {
            // Each call maps a string key to a view class. Several classes come from uicomponents
            // packages rather than uibizcomponents, for example those for homeSceneRecommendTab
            // and the three thirdParty keys.
            service.registerUiBizComponent("homeDeviceCard", ThingHomeDeviceCard2.class);
            service.registerUiBizComponent("homeDeviceLinearCard", ThingHomeDeviceLinearCard.class);
            service.registerUiBizComponent("homeNav", ThingHomeNav.class);
            service.registerUiBizComponent("homeRoomTab", ThingHomeRoomTab.class);
            service.registerUiBizComponent("homeSceneTab", ThingScenesTabItemView.class);
            service.registerUiBizComponent("weather", ThingHomeWeather.class);
            service.registerUiBizComponent("healthSpace", ThingComfortableSpace.class);
            // The empty-state keys do not mirror the names above: weatherOriginEmpty gets the
            // weather empty view, and weatherEmpty gets the comfortable space empty view.
            service.registerUiBizComponent("weatherOriginEmpty", ThingHomeWeatherEmpty.class);
            service.registerUiBizComponent("weatherEmpty", ThingComfortableSpaceEmpty.class);
            service.registerUiBizComponent("sceneOneClick", ThingOneClickGoItemView.class);
            service.registerUiBizComponent("personalInfo", ThingPersonalInfoCard.class);
            service.registerUiBizComponent("profilePicture", ThingProfilePictureView.class);
            service.registerUiBizComponent("sceneRecommend", ThingRecommendCardItemView.class);
            service.registerUiBizComponent("sceneAuto", ThingSceneAutoCardView.class);
            service.registerUiBizComponent("homeSceneRecommendTab", ThingSceneRecommendTabView.class);
            service.registerUiBizComponent("sceneSceneTab", ThingSceneScenesTab.class);
            service.registerUiBizComponent("sceneNav", ThingSceneNav.class);
            service.registerUiBizComponent("shoppingMall", ThingShoppingMall.class);
            service.registerUiBizComponent("shoppingMallDetail", ThingShoppingMallDetail.class);
            service.registerUiBizComponent("thirdParty", ThingThirdPartyView.class);
            service.registerUiBizComponent("thirdPartyMultiB", ThingThirdPartyMultiBView.class);
            service.registerUiBizComponent("thirdPartySingleB", ThingThirdPartySingleBView.class);


        }

        // Loads config using the application from MicroContext; ComponentConfigLoader.init ignores
        // a null application, and its caches then stay unfilled.
        ComponentConfigLoader.init(MicroContext.getApplication());
        // Installs UIBizComponentUtils.calculateDimenExpressionDp as the global dimension
        // calculation proxy for ThingDimenUtils, after the config load in this task.
        ThingDimenUtils.setGlobalDimenCalculationProxy(UIBizComponentUtils::calculateDimenExpressionDp);
    }


}
