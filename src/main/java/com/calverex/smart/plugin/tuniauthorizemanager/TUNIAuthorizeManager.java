/*
 * Turns scope strings such as "scope.camera" into Android runtime permissions and reports whether
 * they are granted. authorize and authorizeStatus follow the same path: get the activity,
 * translate the scope with getPermissions, then test the permissions through a chain of
 * AbsPermissionChain checkers keyed by API level. When authorize has to prompt the user, it parks
 * its callbacks in callbacks under a request code and finishes later in
 * onRequestPermissionsResult. getSetting builds a map from scope to boolean by running
 * authorizeStatus on fixed scopes.
 */
package com.calverex.smart.plugin.tuniauthorizemanager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ITUNIPermissionCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizeBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.CallbackBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.ScopeBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.SettingBean;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.AbsPermissionChain;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.Android10AboveCheckPermission;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.Android12AboveCheckPermission;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.Android13AboveCheckPermission;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.Android6AboveCheckPermission;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.AndroidDefaultCheckPermission;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TUNIAuthorizeManager extends ThingBaseUniPlugin implements ITUNIAuthorizeManagerSpec, ITUNIPermissionCallback {

    /**
     * Pending authorize callbacks, keyed by permission request code. authorize adds an entry and
     * onRequestPermissionsResult removes it after answering, so an entry stays here if no result
     * ever arrives.
     */
    private SparseArray<CallbackBean> callbacks = new SparseArray<>(2);

    @Override
    public void authorize(AuthorizeBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        Activity activity = getActivity();
        if (activity == null) {
            TUNIResultUtil.error(error, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        // Null means the scope is empty or unknown and becomes UNDEFINED_SCOPE_PERMISSION_ERROR.
        // An empty array means no permission is needed (writePhotosAlbum on API 33 and above), and
        // that counts as success without a check.
        String[] permissions = getPermissions(params.scope);
        if (permissions == null) {
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SCOPE_PERMISSION_ERROR);
        } else if (permissions.length == 0) {
            TUNIResultUtil.success(success);
        } else {
            if (checkHasAllPermission(activity, permissions)) {
                TUNIResultUtil.success(success);
            } else {
                // The callbacks are stored before the request is made, so they are already present
                // when the system answers through onRequestPermissionsResult with this same code.
                int code = RequestCodeGenerator.generateRequestCode();
                CallbackBean callbackBean = new CallbackBean();
                callbackBean.fail = error;
                callbackBean.success = success;
                callbacks.put(code, callbackBean);
                ActivityCompat.requestPermissions(activity, permissions, code);
            }
        }
    }

    @Override
    public void getSetting(ITUNIChannelCallback<ThingPluginResult<SettingBean>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (getActivity() == null) {
            TUNIResultUtil.error(error, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        // "scope.userInfo" is always true and is never checked. The other keys are filled only by
        // authorizeStatus callbacks that have already run when success is called below; for
        // example, on API 33 writePhotosAlbum resolves to no permissions and maps to true.
        Map<String, Boolean> authSetting = new HashMap<>();

        authSetting.put("scope.userInfo", true);
        getAuthorizeStatus("scope.userLocation", authSetting, error);
        getAuthorizeStatus("scope.writePhotosAlbum", authSetting, error);

        SettingBean settingBean = new SettingBean();
        settingBean.authSetting = authSetting;

        TUNIResultUtil.success(success, settingBean);
    }

    /**
     * Uses the same resolution as authorize but never prompts the user: a missing permission is
     * reported straight away as APP_NO_PERMISSION_ERROR.
     */
    @Override
    public void authorizeStatus(AuthorizeBean params, final ITUNIChannelCallback<ThingPluginResult> success, final ITUNIChannelCallback<ThingPluginResult> error) {
        Activity activity = getActivity();
        if (activity == null) {
            TUNIResultUtil.error(error, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        String[] permissions = getPermissions(params.scope);
        if (permissions == null) {
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SCOPE_PERMISSION_ERROR);
        } else if (permissions.length == 0) {
            TUNIResultUtil.success(success);
        } else {
            if (checkHasAllPermission(activity, permissions)) {
                TUNIResultUtil.success(success);
            } else {
                TUNIResultUtil.error(error, TUNIPluginError.APP_NO_PERMISSION_ERROR);
            }
        }
    }

    /**
     * Turns the callbacks of authorizeStatus into map entries: success stores true for the scope,
     * and error code 9004 stores false.
     */
    private void getAuthorizeStatus(final String scope, final Map<String, Boolean> map, final ITUNIChannelCallback<ThingPluginResult> error) {
        AuthorizeBean params = new AuthorizeBean();
        params.scope = scope;
        authorizeStatus(params, new ITUNIChannelCallback<ThingPluginResult>() {
            @Override
            public void invoke(String data) {
                map.put(scope, true);
            }
        }, new ITUNIChannelCallback<ThingPluginResult>() {
            @Override
            public void invoke(String data) {
                try {
                    // The error payload is parsed as JSON, and a payload that is not JSON or has
                    // no integer "errorCode" ends in an unchecked RuntimeException thrown from
                    // this callback.
                    JSONObject jsonObject = new JSONObject(data);
                    int errCode = jsonObject.getInt("errorCode");
                    // 9004: permission not granted
                    if (errCode == 9004) {
                        map.put(scope, false);
                        return;
                    }
                    // Any other code forwards UNDEFINED_SCOPE_PERMISSION_ERROR to the caller's
                    // error callback and leaves the scope out of the map.
                    TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SCOPE_PERMISSION_ERROR);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Request codes that are not in callbacks are ignored. For a known code, the outcome is
     * decided only by grantResults, and the entry is deleted afterwards so each request is
     * answered once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        CallbackBean bean = callbacks.get(requestCode);
        if (bean != null) {
            if (checkHasAllPermission(grantResults)) {
                TUNIResultUtil.success(bean.success);
            } else {
                TUNIResultUtil.error(bean.fail, TUNIPluginError.APP_NO_PERMISSION_ERROR);
            }
            callbacks.delete(requestCode);
        }
    }

    public TUNIAuthorizeManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * Builds the chain 33 → 31 → 29 → 23 → 19 and asks its head to check at the running SDK level.
     * For example, on API 30 the head (33) is too high, so getNextVersionChain skips 31 and stops
     * at 29, and only the 29 link tests the permissions.
     */
    private boolean checkHasAllPermission(@NonNull Activity activity, @NonNull String[] permissions) {
        AbsPermissionChain chain = new Android13AboveCheckPermission(Build.VERSION_CODES.TIRAMISU);
        AbsPermissionChain chainAbove12 = new Android12AboveCheckPermission(Build.VERSION_CODES.S);
        AbsPermissionChain chainAbove10 = new Android10AboveCheckPermission(Build.VERSION_CODES.Q);
        AbsPermissionChain chainAbove6 = new Android6AboveCheckPermission(Build.VERSION_CODES.M);
        AndroidDefaultCheckPermission defaultChain = new AndroidDefaultCheckPermission(Build.VERSION_CODES.KITKAT);
        chain.setNextChain(chainAbove12);
        chainAbove12.setNextChain(chainAbove10);
        chainAbove10.setNextChain(chainAbove6);
        chainAbove6.setNextChain(defaultChain);
        return chain.check(Build.VERSION.SDK_INT, activity, permissions);
    }

    /**
     * Granted only when the array is non-empty and holds no PERMISSION_DENIED. For example,
     * {GRANTED, DENIED} gives false, and an empty array also gives false.
     */
    private boolean checkHasAllPermission(int[] grantResults) {
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Nullable
    private String[] getPermissions(String scope) {
        if (TextUtils.isEmpty(scope)) {
            return null;
        }
        // "scope.camera" becomes "camera", which must exactly match a ScopeBean constant name;
        // valueOf throws for any other name and null is returned. replace removes every "scope."
        // in the string, not only a leading one.
        String scopeName = scope.replace("scope.", "");
        ScopeBean scopeEnum;
        try {
            scopeEnum = ScopeBean.valueOf(scopeName);
        } catch (Exception e) {
            return null;
        }

        switch (scopeEnum) {
            case userLocation:
                return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
            case userPreciseLocation:
                return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            case userLocationBackground:
                return new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
            case record:
                return new String[]{Manifest.permission.RECORD_AUDIO};
            case writePhotosAlbum:
                // From API 33 no permission is requested for this scope, so callers treat it as
                // granted at once.
                if (Build.VERSION.SDK_INT < 33) {
                    return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                } else {
                    return new String[0];
                }
            case camera:
                return new String[]{Manifest.permission.CAMERA};
            case bluetooth:
                return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};
        }
        // Reached only by a ScopeBean constant that has no case above, and it is handled like an
        // unknown scope.
        return null;
    }
}
