/*
 * Sends the feedback module's route keys to screens or web pages. For add_feedback, an async chain
 * runs through the FeedbackService: checkIfNewFeedback, then checkIfSubmit, then parseUrl, then a
 * dialog or a web page. If the first check comes back false, AddFeedbackActivity opens directly.
 * For helpCenter, a URL comes from the cached help_center domain config, with native activities as
 * the fallback when none is cached. Other keys go through a static key-to-activity table. The
 * context reaches the async callbacks only through a WeakReference, and each step checks it is
 * still alive before using it.
 */
package com.calverex.smart.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.feedback.api.FeedbackService;
import com.calverex.smart.feedback.base.activity.AddFeedbackActivity;
import com.calverex.smart.feedback.base.activity.ChooseFeedbackTypeActivity;
import com.calverex.smart.feedback.base.activity.FeedbackActivity;
import com.calverex.smart.feedback.base.activity.FeedbackListActivity;
import com.calverex.smart.feedback.base.activity.PersonHelperHyActivity;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.login.plug.api.AbsLoginPlugService;
import com.calverex.smart.login.plug.api.IPlugLoginApi;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Each key listed here matches a FeedbackRouter constant, and route() handles every one of them.
 */
@ThingRouter({"helpAndFeedBack", "add_feedback", "feedback_list", "helpCenter", "chooseFeedbackType"})
public class FeedbackApp extends ModuleApp {


    // route() looks keys up here only after its add_feedback and helpCenter branches, so only the
    // other three entries are ever used from this table.
    private static final Map<String, Class> sActivityMap = new HashMap<>();

    static {
        sActivityMap.put(FeedbackRouter.ACTIVITY_FEEDBACK_LIST, FeedbackListActivity.class);
        sActivityMap.put(FeedbackRouter.ACTIVITY_ADD_FEEDBACK, AddFeedbackActivity.class);
        sActivityMap.put(FeedbackRouter.ACTIVITY_HELP_AND_FEEDBACK, FeedbackActivity.class);
        sActivityMap.put(FeedbackRouter.ACTIVITY_HELP_CENTER, PersonHelperHyActivity.class);
        sActivityMap.put(FeedbackRouter.ACTIVITY_CHOOSE_FEEDBACK_TYPE, ChooseFeedbackTypeActivity.class);
    }


    // route() sets this only when it gets a non-null context. Each async chain holds the reference
    // that was passed to it, so a later route() call does not change chains already in flight.
    private WeakReference<Context> weakContext;


    private String addParams(String url) {
        if (url.contains("?")) {
            url += "&feedback=0";
        } else {
            url += "?feedback=0";
        }
        return url;
    }


    // First step of the add_feedback flow. It returns silently when the context is gone or the
    // bundle is null, and nothing happens when the service is not registered. A true result
    // continues to checkIfSubmit. A false result opens AddFeedbackActivity with the same bundle.
    private void checkIfNewFeedback(WeakReference<Context> weakContext, Bundle bundle, int requestCode) {
        if (weakContext.get() == null || bundle == null)
            return;
        FeedbackService feedbackService = (FeedbackService) MicroContext.getServiceManager().findServiceByInterface(FeedbackService.class.getName());
        if (feedbackService != null) {
            feedbackService.checkIfNewFeedback(new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                    // A failure is only logged, so the user sees no screen at all.
                    L.e("FeedbackApp checkIfNewFeedback err", bizResponse.getErrorMsg() + apiName);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                    L.d("FeedbackApp isNew:", result + "");
                    // The context may have been collected while the request was in flight.
                    if (weakContext.get() == null)
                        return;
                    if (result) {
                        checkIfSubmit(weakContext, bundle);
                    } else {
                        Context context = weakContext.get();
                        if (context != null) {
                            Intent intent = new Intent(context, AddFeedbackActivity.class);
                            intent.putExtras(bundle);
                            // startActivityForResult exists only on Activity, so other contexts
                            // and non-positive request codes fall back to a plain start.
                            if (requestCode > 0 && context instanceof Activity) {
                                ((Activity) context).startActivityForResult(intent, requestCode);
                            } else {
                                context.startActivity(intent);
                            }
                        }
                    }
                }
            });
        }

    }

    // Second step, reached only from a true result, so the bundle is already known to be non-null.
    // It asks whether the device identified by region, uuid and hdId already has a ticket, and
    // hands the returned ticket number to parseUrl.
    private void checkIfSubmit(WeakReference<Context> weakContext, Bundle bundle) {
        FeedbackService feedbackService = (FeedbackService) MicroContext.getServiceManager().findServiceByInterface(FeedbackService.class.getName());
        if (feedbackService == null)
            return;
        feedbackService.checkIfSubmitted(bundle.getString("region"), bundle.getString("uuid"), bundle.getString("hdId"), new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String result, String apiName) {
                L.e("FeedbackApp checkIfNewFeedback err", bizResponse.getErrorMsg() + apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String result, String apiName) {
                L.d("FeedbackApp ticketNo:", result);
                if (weakContext.get() == null)
                    return;
                parseUrl(weakContext, bundle, result);
            }
        });
    }

    // A non-empty ticket number leads to a dialog that offers the feedbackDetail page. An empty or
    // null one opens the unbindDevice page at once, but only if getUrlFromKey could build a URL.
    private void parseUrl(WeakReference<Context> weakContext, Bundle bundle, String ticketNo) {
        if (!TextUtils.isEmpty(ticketNo)) {
            showBindDialog(weakContext, getUrlFromKey(bundle, "feedbackDetail", ticketNo));
        } else {
            String url = getUrlFromKey(bundle, "unbindDevice", "");
            Context context = weakContext.get();
            if (context != null && !TextUtils.isEmpty(url)) {
                gotoH5View(context, url);
            }
        }
    }

    private void showBindDialog(final WeakReference<Context> weakContext, final String url) {
        Context context = weakContext.get();
        // The dialog is shown only for a live context and a non-empty URL, and never on an
        // Activity that is finishing, because the dialog would be attached to a window that is
        // going away.
        if (context != null && !TextUtils.isEmpty(url) && (!(context instanceof Activity) ||
                !((Activity) context).isFinishing())) {
            FamilyDialogUtils.showConfirmAndCancelDialog(context, " ",
                    context.getString(R.string.thing_has_unbinded),
                    context.getString(R.string.thing_check_progress),
                    context.getString(R.string.thing_ez_status_failed_know),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            // The user may confirm long after the dialog opened, so the context is
                            // checked again. The URL was fixed when the dialog was built.
                            if (weakContext.get() != null) {
                                gotoH5View(weakContext.get(), url);
                            }
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
        }

    }

    private void gotoCompleteUserInfoView(Context context) {
        // Returns without doing anything when no login plug service is registered.
        IPlugLoginApi absLoginPlugService = (AbsLoginPlugService) MicroContext.getServiceManager().findServiceByInterface(AbsLoginPlugService.class.getName());
        if (absLoginPlugService != null) {
            absLoginPlugService.gotoCompleteUserInfoViewController(context);
        }

    }

    private boolean isTemporaryUser() {
        // Reports a non-temporary user when the login service is missing, so the helpCenter check
        // then falls through to the normal pages.
        IPlugLoginApi absLoginPlugService = (AbsLoginPlugService) MicroContext.getServiceManager().findServiceByInterface(AbsLoginPlugService.class.getName());
        if (absLoginPlugService != null) {
            return absLoginPlugService.isTemporaryUser();
        }
        return false;
    }

    // Builds a help_center web URL for the key from the cached domain config. It returns "" when
    // no domain is cached, or when the key is neither unbindDevice nor feedbackDetail. For
    // unbindDevice the result is base?feedback=0&region=…&uuid=…&hdId=…&deviceName=…&hdType=8;
    // hdType falls back to 0 when absent.
    public String getUrlFromKey(Bundle bundle, String key, String ticketNo) {
        // Reads only the cached domain config; no request is made here.
        String url = ThingHomeSdk.getUserInstance().queryDomainByBizCodeAndKeyFromCache("help_center", key);
        if (TextUtils.isEmpty(url))
            return "";
        url = addParams(url);
        Uri.Builder mUriBuilder = Uri.parse(url).buildUpon();
        String targetUrl = "";
        switch (key) {
            case "unbindDevice":
                targetUrl = mUriBuilder.appendQueryParameter("region", bundle.getString("region"))
                        .appendQueryParameter("uuid", bundle.getString("uuid"))
                        .appendQueryParameter("hdId", bundle.getString("hdId"))
                        .appendQueryParameter("deviceName", bundle.getString("deviceName"))
                        .appendQueryParameter("hdType", bundle.getInt("hdType", 0) + "")
                        .build().toString();
                break;
            case "feedbackDetail":
                targetUrl = mUriBuilder.appendQueryParameter("ticketNo", ticketNo).build().toString();
                break;

        }
        L.e("FeedbackApp url: ", targetUrl);
        return targetUrl;
    }

    // Handles the helpCenter key. When check_user is "1" and the user is temporary, it opens the
    // complete-user-info page instead. A null bundle leads to no navigation. The bundle's "key"
    // chooses the page and defaults to main_page.
    private void gotoPersonHelperCenter(Context context, Bundle bundle) {
        if (bundle != null && context != null && "1".equals(bundle.getString("check_user", "")) && isTemporaryUser()) {
            gotoCompleteUserInfoView(context);
            return;
        }
        String url;
        if (bundle != null) {
            String key = bundle.getString("key", "main_page");
            url = ThingHomeSdk.getUserInstance().queryDomainByBizCodeAndKeyFromCache("help_center", key);
            // With no cached URL, main_page opens FeedbackActivity and categorie or categorieLast
            // open AddFeedbackActivity. Any other key does nothing.
            if (TextUtils.isEmpty(url)) {
                // No web help center configured: fall back to the native pages
                switch (key) {
                    case "main_page":
                        Intent intent = new Intent(context, FeedbackActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                    case "categorie":
                    case "categorieLast":
                        intent = new Intent(context, AddFeedbackActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                }
            } else {
                url = addParams(url);
                Uri.Builder mUriBuilder = Uri.parse(url).buildUpon();
                switch (key) {
                    case "feedbackDetail":
                        // The bundle's "id" becomes ticketNo here, and becomes code for the
                        // "feedback" key below.
                        mUriBuilder.appendQueryParameter("ticketNo", bundle.getString("id"));
                        gotoH5View(context, mUriBuilder.build().toString());
                        break;
                    case "feedback":
                        Uri uri = mUriBuilder.appendQueryParameter("code", bundle.getString("id")).build();
                        gotoH5View(context, uri.toString());
                        break;
                    // Forwards every bundle entry except "key" as a query parameter through
                    // String.valueOf, so a null value is sent as "null". For example, key=faq with
                    // id=5 gives base?feedback=0&id=5, and check_user, if present, is forwarded
                    // too.
                    default:
                        Set<String> keysSet = bundle.keySet();
                        for (String otherKey : keysSet) {
                            if (!TextUtils.equals("key", otherKey)) {
                                mUriBuilder.appendQueryParameter(otherKey, String.valueOf(bundle.get(otherKey)));
                            }
                        }
                        gotoH5View(context, mUriBuilder.build().toString());
                }
            }
        }
    }

    // Opens the thingweb route with the page URL in the "Uri" extra.
    private void gotoH5View(Context context, String url) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, FeedbackRouter.ACTIVITY_THING_WEB)
                .putString("Uri", url));

    }


    @Override
    public void route(Context context, String key, Bundle bundle, int requestCode) {

        if (TextUtils.equals(key, FeedbackRouter.ACTIVITY_ADD_FEEDBACK)) {
            if (context != null) {
                // Kept only when non-null, so a null context reuses the reference from an earlier
                // call.
                weakContext = new WeakReference<>(context);
            }
            checkIfNewFeedback(weakContext, bundle, requestCode);
        } else if (TextUtils.equals(key, FeedbackRouter.ACTIVITY_HELP_CENTER)) {
            gotoPersonHelperCenter(context, bundle);
        } else {
            Intent intent;
            // Keys not in the table cause no navigation.
            Class specialClass = sActivityMap.get(key);
            if (specialClass != null) {
                intent = new Intent(context, specialClass);
                intent.putExtras(bundle);
                if (requestCode > 0 && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            }
        }
    }

}
