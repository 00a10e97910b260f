/*
 * Opens widget screens by route name: "miniWidget" starts MiniWidgetActivity, "miniWidgetSheet"
 * starts GZLWidgetDialogActivity, and any other name does nothing. The sheet route remembers the
 * last bundle in a static field shared by all router instances. When a request repeats that
 * bundle, it opens the dialog only if GZLMiniAppUtil.isClickValid() returns true.
 */
package com.zenlanex.smart.gzlminiapp.widget.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.widget.debug.MiniWidgetActivity;
import com.zenlanex.smart.gzlminiapp.widget.pop.GZLWidgetDialogActivity;

import java.util.Set;

public class GodzillaMiniWidgetRouter {

    private static Bundle mOriginBundle;

    /**
     * Returns true only when there is a stored bundle with the same number of keys and every key
     * maps to an equal value, with a null value matching only a key stored with null; values are
     * compared with equals, so arrays match only when they are the same object.
     */
    private boolean compareParams(@NonNull Bundle bundle) {
        if (mOriginBundle == null) {
            return false;
        }
        if (bundle.size() != mOriginBundle.size()) {
            return false;
        }
        Set<String> set = bundle.keySet();
        for (String key : set) {
            Object value = bundle.get(key);
            Object originValue = mOriginBundle.get(key);
            if (value == null) {
                if (originValue != null || !mOriginBundle.containsKey(key)) {
                    return false;
                }
            } else if (!value.equals(originValue)) {
                return false;
            }
        }
        mOriginBundle = bundle;
        return true;
    }

    private void gotoWidgetDialog(Context context, @NonNull Bundle bundle) {
        Intent intent = new Intent(context, GZLWidgetDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void route(Context context, String router, Bundle bundle, int requestCode) {
        if (context == null) {
            return;
        }
        if ("miniWidget".equals(router)) {
            Intent intent = new Intent(context, MiniWidgetActivity.class);
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if ("miniWidgetSheet".equals(router)) {
            openWidgetSheet(context, bundle);
        }
    }

    private void openWidgetSheet(Context context, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        boolean sameParams = compareParams(bundle);
        mOriginBundle = bundle;
        if (!sameParams || GZLMiniAppUtil.isClickValid()) {
            gotoWidgetDialog(context, bundle);
        }
    }
}
