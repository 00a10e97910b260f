/*
 * Module entry that receives the router paths listed in the annotation. route first lets an
 * optional redirect service claim a request. If home management is unsupported, it only allows the
 * no-family page and shows a toast for everything else. Otherwise it dispatches by path, and for
 * familyAction by the "action" extra, to family, member and room activities. Before the setting
 * and add-member screens it asks isSystemFamily whether the home's info is incomplete; if so, a
 * confirm dialog leads to the complete-family screen instead. invokeEvent registers or removes the
 * home-change invite listener according to login state. Services are looked up per call, with the
 * home plugin as a fallback source of home data.
 */
package com.calverex.smart.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyRedirectService;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.api.IDefaultFamilyLogic;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.base.utils.TemporaryUserUtils;
import com.calverex.smart.family.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.business.FamilyActionBusiness;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.familymember.activity.AddMemberActivity;
import com.calverex.smart.family.familymember.activity.FamilyMemberActivity;
import com.calverex.smart.family.familymember.activity.LinkedAccountActivity;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.activity.AddFamilyActivity;
import com.calverex.smart.family.main.view.activity.FamilyCreationGuideActivity;
import com.calverex.smart.family.main.view.activity.FamilyManageActivity;
import com.calverex.smart.family.main.view.activity.FamilySettingActivity;
import com.calverex.smart.family.main.view.activity.NoFamilyActivity;
import com.calverex.smart.family.main.view.activity.RoomSettingActivity;
import com.calverex.smart.family.utils.BlurBehind;
import com.calverex.smart.family.utils.DataConvertUtil;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.utils.ActivityUtils;

@ThingRouter({
        "familyAction",
        "add_family",
        "complete_family",
        "family_setting",
        "thingsh_family_setting",
        "room_setting",
        "thingsh_family_add_member_rn",
        "thingsh_family_link_member_rn",
        "member_info",
        "rn_add_member",
        "add_member",
})
public class FamilyManageApp extends ModuleApp {

    private final static String TAG = "FamilyManageApp";

    // Resolved once when the module is constructed; used as the fallback HomeBean source and for
    // registering the invite listener.
    private IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
    // Only the name and id are copied; every other HomeBean field stays at its default, and that
    // partial bean is what the completeness check receives when a familybean is supplied.
    private HomeBean convertToHomeBean(FamilyBean familyBean) {
        HomeBean homeBean = new HomeBean();
        homeBean.setName(familyBean.getFamilyName());
        homeBean.setHomeId(familyBean.getHomeId());
        return homeBean;
    }
    /**
     * 从本地获取homeBean实例
     */
    private HomeBean getCurrentHomeBean(long homeId) {
        // Prefers the family service's home proxy and reads the plugin's data instance only when
        // no family service is registered.
        AbsFamilyService service = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (service != null) {
            return service.getHomeProxy().getHomeBean(homeId);
        } else {
            return homePlugin.getDataInstance().getHomeBean(homeId);
        }
    }

    @Override
    public void invokeEvent(String eventType, Bundle bundle) {
        // Only global_user_event is handled and other events are ignored. getBoolean returns false
        // when "login" is absent, so a missing flag unregisters the listener.
        if (TextUtils.equals(eventType, "global_user_event")) {
            boolean login = bundle.getBoolean("login");
            L.i(TAG, "login event received login status =" + login);
            if (login) {
                registerInviteCallback();
            } else {
                unRegisterInviteCallback();
            }
        }
    }

    private void registerInviteCallback() {
        // The same FamilyInstance listener object is passed to register and unregister, so a
        // logout removes exactly what a login added.
        homePlugin.getHomeManagerInstance().registerThingHomeChangeListener(FamilyInstance.getInstance().getInviteListener());
    }

    private void unRegisterInviteCallback() {
        homePlugin.getHomeManagerInstance().unRegisterThingHomeChangeListener(FamilyInstance.getInstance().getInviteListener());
    }

    @Override
    public void route(Context context, String urlPath, Bundle bundle, int requestCode) {
        // A redirect service that returns true fully handles the route. If it returns false, or no
        // service exists, the normal handling below runs.
        AbsFamilyRedirectService service = MicroContext.findServiceByInterface(AbsFamilyRedirectService.class.getName());
        if (service != null) {
            if (service.redirect(context, urlPath, bundle, requestCode)) {
                return;
            }
        }
        // In this mode familyAction/no_family goes straight to the no-family page without the
        // guide check, and every other path only shows the no-family toast.
        if (!FamilyConfigUtil.isSupportHomeManager()) {
            if (TextUtils.equals(urlPath, "familyAction") && TextUtils.equals(bundle.getString("action"), "no_family")) {
                goToNoFamilyPage(context, bundle, requestCode);
            } else {
                ThingToast.show(context, context.getString(R.string.thing_app_no_family));
            }
            return;
        }
        if (TextUtils.equals(urlPath, "familyAction")) {
            String action = bundle.getString("action");
            // The creation guide replaces the no-family page when isNeedToShowGuide allows it.
            if (TextUtils.equals(action, "no_family")) {
                if (isNeedToShowGuide(bundle)) {
                    gotoFamilyGuidePage(context, bundle, requestCode);
                } else {
                    goToNoFamilyPage(context, bundle, requestCode);
                }
                return;
            } else if (TextUtils.equals(action, "add_member")) {
                // Temporary users are sent to complete their user info before any member flow; the
                // same check guards each add-member and link path below.
                if (TemporaryUserUtils.isTemporaryUser()) {
                    TemporaryUserUtils.toCompleteUserInfo(context);
                    return;
                }
                // Re-dispatches through the router as the add_member path, which this class also
                // registers, so it comes back into route and is handled by the add_member branch.
                UrlRouter.execute(UrlRouter.makeBuilder(context, "add_member", bundle));
                return;
            } else if (TextUtils.equals(action, "rn_add_member")) {
                if (TemporaryUserUtils.isTemporaryUser()) {
                    TemporaryUserUtils.toCompleteUserInfo(context);
                    return;
                }
                UrlRouter.execute(UrlRouter.makeBuilder(context, "rn_add_member", bundle));
                return;
            } else if (TextUtils.equals(action,"update_family_location")){
                updateFamily(bundle);
                return;
            }
        }else if (TextUtils.equals(urlPath, "add_family")) {
            Intent intent = new Intent(context, AddFamilyActivity.class);
            intent.putExtras(bundle);
            ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 3, false);
            return;
        } else if (TextUtils.equals(urlPath, "complete_family")) {
            goToCompleteFamily(context, bundle, false);
            return;
        } else if (TextUtils.equals(urlPath, "family_setting")) {
            // With homeId 0, isSystemFamily checks the bundle's familybean or, if that is absent,
            // the current home.
            if (isSystemFamily(context, 0, bundle)) {
                FamilyBean familyBean = (FamilyBean) bundle.getSerializable("familybean");
                if (familyBean != null) {
                    // The familybean's id is written to family_id so that goToCompleteFamily
                    // completes this home rather than the current one.
                    bundle.putLong("family_id", familyBean.getHomeId());
                }
                goToImproveFamilyInfoBeforeOperation(context, bundle);
                return;
            }
            Intent intent = new Intent(context, FamilySettingActivity.class);
            intent.putExtras(bundle);
            ActivityUtils.startActivity((Activity) context, intent, 0, false);
            return;
        } else if (TextUtils.equals(urlPath, "thingsh_family_setting")) {
            if (bundle != null) {
                // The id may arrive as a string or as a long. The string is parsed first; a
                // missing or non-numeric value throws NumberFormatException and leaves 0. For
                // example, a long extra 123 makes getString return null, parsing fails, and
                // getLong then yields 123.
                Long homeId = 0L;
                try {
                    homeId = Long.parseLong(bundle.getString("homeId"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (homeId == 0) {
                    // getLong returns 0 when the key is absent, in which case the later checks
                    // fall back to the current home.
                    homeId = bundle.getLong("homeId");
                }
                if (isSystemFamily(context, homeId, bundle)) {
                    bundle.putLong("family_id", homeId);
                    goToImproveFamilyInfoBeforeOperation(context, bundle);
                } else {
                    // Nothing opens if the family service is missing or does not know this home.
                    getToHomeSetting(context, bundle, homeId);
                }
            }
            return;
        } else if (TextUtils.equals(urlPath, "add_member")) {
            if (TemporaryUserUtils.isTemporaryUser()) {
                TemporaryUserUtils.toCompleteUserInfo(context);
                return;
            }
            // Read only as a long; an absent value gives 0, so the system-family check falls back
            // to the current home.
            long homeId = bundle.getLong("homeId");
            // 判断是否为系统生成的家庭
            if (isSystemFamily(context, homeId, bundle)) {
                bundle.putLong("family_id", homeId);
                goToImproveFamilyInfoBeforeOperation(context, bundle);
                return;
            }
            Intent intent = new Intent(context, AddMemberActivity.class);
            intent.putExtra("homeId", homeId);
            // Each optional extra is copied only when present, so the activity applies its own
            // defaults for any missing one.
            if (bundle.containsKey("familyName")) {
                intent.putExtra("familyName", bundle.getString("familyName"));
            }
            if (bundle.containsKey("role")) {
                intent.putExtra("role", bundle.getInt("role"));
            }
            if (bundle.containsKey("memberRole")) {
                intent.putExtra("memberRole", bundle.getInt("memberRole"));
            }
            if (bundle.containsKey("customRoleJson")) {
                intent.putExtra("customRoleJson", bundle.getString("customRoleJson"));
            }
            ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 3, false);
            return;
        } else if (TextUtils.equals(urlPath, "rn_add_member") ||
                TextUtils.equals(urlPath, "thingsh_family_add_member_rn")) {
            if (TemporaryUserUtils.isTemporaryUser()) {
                TemporaryUserUtils.toCompleteUserInfo(context);
                return;
            }
            // A null or non-numeric homeId makes Long.valueOf throw NumberFormatException, which
            // is caught, and no screen opens.
            String homeIdString = bundle.getString("homeId");
            try {
                if (isSystemFamily(context, Long.valueOf(homeIdString), bundle)) {
                    bundle.putLong("family_id", Long.valueOf(homeIdString));
                    goToImproveFamilyInfoBeforeOperation(context, bundle);
                } else {
                    Intent intent = new Intent(context, AddMemberActivity.class);
                    intent.putExtra("rn", true);
                    intent.putExtra("homeId", Long.valueOf(homeIdString));
                    ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 3, false);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return;
        } else if (TextUtils.equals(urlPath, "thingsh_family_link_member_rn")) {
            if (TemporaryUserUtils.isTemporaryUser()) {
                TemporaryUserUtils.toCompleteUserInfo(context);
                return;
            }
            String homeIdString = bundle.getString("homeId");
            // Kept nullable. When parsing fails, the homeId extra is simply left off the intent,
            // and this path does no system-family check.
            Long homeId = null;
            try {
                homeId = Long.parseLong(homeIdString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            long memberId = bundle.getLong("memberId");
            boolean isAdmin = bundle.getBoolean("isAdmin");
            Intent intent = new Intent(context, LinkedAccountActivity.class);
            if (homeId != null) {
                intent.putExtra("homeId", (long) homeId);
            }
            intent.putExtra("memberId", memberId);
            intent.putExtra("isAdmin", isAdmin);
            intent.putExtra("rn", true);
            ActivityUtils.startActivity((Activity) context, intent, 0, false);
        } else if (TextUtils.equals(urlPath, "member_info")) {
            // All three values arrive as strings; any missing or unparseable value is caught and
            // no member page opens.
            String memberId = bundle.getString("memberId");
            String homeId = bundle.getString("homeId");
            String role = bundle.getString("role");
            try {
                queryMemberInfo(context, Long.parseLong(homeId), Long.parseLong(memberId), Integer.parseInt(role));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(urlPath, "room_setting")) {
            Intent intent = new Intent(context, RoomSettingActivity.class);
            intent.putExtras(bundle);
            // Uses request code 0 regardless of the requestCode passed to route.
            ActivityUtils.startActivityForResult((Activity) context, intent, 0, 3, false);
            return;
        }
    }

    private void updateFamily(Bundle bundle) {
        L.i("weatherxx","update family updateFamily");
        // Home id 0 is rejected before any request is sent. lat and lng default to 0.0 when
        // absent; the request bean takes longitude before latitude.
        long homeId = bundle.getLong("homeId");
        if (homeId == 0L) {
            L.w(TAG,"updateFamily: homeId can not be 0." );
            return;
        }
        String name = bundle.getString("familyName");
        double lat = bundle.getDouble("lat");
        double lon = bundle.getDouble("lng");
        String geoName = bundle.getString("address");
        CreateFamilyRequestBean reqData = new CreateFamilyRequestBean(name, lon, lat, geoName, null);
        FamilyManagerCoreKit.getFamilyUseCase().updateFamily(homeId, reqData, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) {
                AbsFamilyService service = MicroServiceManager
                        .getInstance().findServiceByInterface(AbsFamilyService.class.getName());
                // The location-change event is sent only when the updated home is the one
                // currently selected; updates to other homes succeed without it.
                if (service != null && service.getCurrentHomeId() == homeId) {
                    //更新天气
                   L.i("weatherxx","update family updateFamily1");
                    FamilyActionBusiness mFamilyActionBusiness = new FamilyActionBusiness();
                    try {
                        mFamilyActionBusiness.sendChangeFamilyLocationEvent(lat,lon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    private void queryMemberInfo(Context context, long homedId, long memberId, int role) {
        // On success the member page opens with the fetched MemberBean and the caller's role. On
        // error the failure is only logged.
        FamilyManagerCoreKit.getMemberUseCase().getMemberInfo(homedId, memberId, new IFamilyMemberDataCallback<MemberBean>() {

            @Override
            public void onSuccess(MemberBean memberBean) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("member", memberBean);
                bundle.putInt("role", role);
                Intent intent = new Intent(context, FamilyMemberActivity.class);
                intent.putExtras(bundle);
                ActivityUtils.startActivityForResult((Activity) context, intent, 0, 0, false);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e(TAG, "query family member list error " + errorCode + " " + errorMsg);
            }

        });
    }

    /**
     * No family guide page
     */
    private void goToNoFamilyPage(final Context context, Bundle bundle, int requestCode) {
        // Guards against a second launch: returns when the business service is missing or its flag
        // says the page is already up.
        AbsFamilyBusinessService absFamilyService =
                (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
        if (absFamilyService == null || absFamilyService.noFamilyActivityInTop()) {
            return;
        }
        L.i(TAG, "start NoFamilyActivity  ----");
        final Bundle finalBundle = bundle;
        final int finalRequestCode = requestCode;
        // The activity starts only inside the blur callback, after the blur completes, so it
        // cannot open before that point.
        BlurBehind.getInstance()
                .execute((Activity) context, new BlurBehind.OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        Intent intent = new Intent(context, NoFamilyActivity.class);
                        intent.putExtras(finalBundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        ((Activity) context).startActivityForResult(intent, finalRequestCode);
                    }
                });
        // The flag is set right after the blur is scheduled and before the activity actually
        // starts, so a second call made while the blur runs also returns early.
        absFamilyService.setFamilyActivityInTop(true);
    }

    private void gotoFamilyGuidePage(final Context context, Bundle bundle, int requestCode) {
        L.i(TAG, "start FamilyCreationGuideActivity  ----");
        Intent intent = new Intent(context, FamilyCreationGuideActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /*The guide is shown only when the pack config allows it and the caller doesn't pass forceSkipGuide.
    * */
    private boolean isNeedToShowGuide(Bundle bundle) {
        boolean forceSkipGuide = bundle.getBoolean("forceSkipGuide", false);
        // The pack config value wins; the boolean resource is only its default.
        boolean hasGuideAbility = PackConfig.getBoolean("isShowFamilyGuide", ThingSdk.getApplication().getResources().getBoolean(R.bool.has_family_creation_guid_ability));
        L.i("AbsFamilyBusinessService", "needToShowGuide -- have ability of guide: " + hasGuideAbility);
        return hasGuideAbility && !forceSkipGuide;
    }

    private void goToCompleteFamily(Context context, Bundle bundle, boolean isOperateBeforeComplete) {
        Intent intent = new Intent(context, AddFamilyActivity.class);
        // Uses family_id from the bundle, otherwise the current home id, and 0 when neither is
        // available.
        long homeId = bundle.getLong("family_id", 0L);
        if (homeId == 0L) {
            AbsFamilyService absFamilyService =
                    (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
            if (absFamilyService != null) {
                homeId = absFamilyService.getCurrentHomeId();
            }
        }
        intent.setAction("complete_family");
        intent.putExtra("home_id", homeId);
        intent.putExtra("_needlogin_", true);
        intent.putExtra("operateBeforeComplete", isOperateBeforeComplete);
        // Fixed request code 20000, so the caller's onActivityResult can recognise the completion
        // result regardless of which path started it.
        ActivityUtils.startActivityForResult((Activity) context, intent, 20000, 3, false);
    }

    /**
     * Whether the home's info is still incomplete.
     */
    private boolean isSystemFamily(Context context, long homeId, Bundle bundle) {
        // A familybean in the bundle takes precedence over looking the home up by homeId.
        FamilyBean familyBean = (FamilyBean) bundle.getSerializable("familybean");
        AbsFamilyBusinessService absFamilyService =
                (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
        // With no business service or no default logic, the home is treated as complete and the
        // normal screen opens.
        if (absFamilyService != null && absFamilyService.obtainDefaultFamilyLogic(context) != null) {
            IDefaultFamilyLogic logic = absFamilyService.obtainDefaultFamilyLogic(context);
            if (homeId == 0) {
                AbsFamilyService service = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
                if (service != null) {
                    homeId = service.getCurrentHomeId();
                }
            }
            L.i(TAG, "isSystemFamily: " + !logic.isHomeInfoCompleted(getCurrentHomeBean(homeId))
                    + ", homeBean is null: " + (familyBean == null ? getCurrentHomeBean(homeId) : convertToHomeBean(familyBean) == null));
            // Negates isHomeInfoCompleted, so an incomplete home returns true and diverts the
            // caller to the completion dialog.
            return !logic.isHomeInfoCompleted(familyBean == null ? getCurrentHomeBean(homeId) : convertToHomeBean(familyBean));
        } else {
            return false;
        }

    }

    private void goToImproveFamilyInfoBeforeOperation(final Context context, final Bundle bundle) {
        // A null context silently skips the dialog, so neither the completion screen nor the
        // requested screen opens.
        if (context == null) {
            return;
        }
        FamilyDialogUtils.showConfirmAndCancelDialog(context,
                "",
                context.getString(R.string.thing_family_complete_family_tip),
                context.getString(R.string.thing_family_go_complete),
                context.getString(R.string.cancel),
                false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        // Confirming passes true, so the completion screen knows it was reached
                        // from a blocked operation rather than from the complete_family path.
                        goToCompleteFamily(context, bundle, true);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
                });
    }
    /*
     * Opens the home setting page for the given home id.
     * */
    private void getToHomeSetting(Context context, Bundle bundle, long homeId) {
        AbsFamilyService absFamilyService =
                MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            // If no HomeBean exists for this id, nothing opens.
            HomeBean homeBean = absFamilyService.getHomeProxy().getHomeBean(homeId);
            if (homeBean != null) {
                FamilyBean familyBean = DataConvertUtil.convertToFamilyBean(homeBean);
                Intent intent = new Intent(context, FamilySettingActivity.class);
                // Writes the converted bean into the caller's own bundle before copying it to the
                // intent, replacing any familybean already there.
                bundle.putSerializable("familybean", familyBean);
                intent.putExtras(bundle);
                ActivityUtils.startActivity((Activity) context, intent, 0, false);
            }
        }
    }
}
