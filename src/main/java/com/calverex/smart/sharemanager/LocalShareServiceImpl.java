/*
 * Implements the RN local share service. hasInstalled reports whether an app can handle mailto: or
 * smsto: intents. share hands a ShareData to the AbsShareManager found through MicroContext: Email
 * and SMS get a semicolon-joined recipient list, while "More" picks image, text, file or web
 * sharing by contentType. Unsupported types and a null activity are reported through
 * shareCallback.onError.
 */
package com.calverex.smart.sharemanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sharemanager.api.AbsShareManager;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.thingsmart.rn_share_api.RNLocalShareService;
import com.calverex.thingsmart.rn_share_api.ShareCallback;
import com.calverex.thingsmart.rn_share_api.ShareData;

import java.util.List;

/**
 * 提供原生 原生相关分享能力
 *
 */
@ThingService("com.calverex.thingsmart.rn_share_api.RNLocalShareService")
public class LocalShareServiceImpl extends RNLocalShareService {

    private static final String TAG = "LocalShareServiceImpl";

    /**
     * Prefers the message and falls back to the title when the message is null or empty; for
     * example, message "" and title "Hi" give "Hi".
     */
    private String getShareContent(ShareData shareData) {
        String shareContent = "";
        if (TextUtils.isEmpty(shareData.message)) {
            shareContent = shareData.title;
        } else {
            shareContent = shareData.message;
        }
        return shareContent;
    }

    @Override
    public boolean hasInstalled(Activity activity, String type) {
        // Only "Email" and "Message" are checked; any other type leaves intent null, so the method
        // returns false.
        if (activity == null) {
            return false;
        }

        L.d(TAG, "type in-->" + type);
        L.d(TAG, "type in-->" + "Email");
        L.d(TAG, "type in-->" + "Message");

        Intent intent = null;
        if ("Email".equals(type)) {
            //email check
            L.d(TAG, "email-->" + "Email" + "," + type);
            intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
        } else if ("Message".equals(type)) {
            L.d(TAG, "message-->" + "Email" + "," + type);
            intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("smsto:"));
        }

        if (intent != null) {
            intent.resolveActivity(activity.getPackageManager());
            // Returns true when an activity resolves the SENDTO intent for that scheme.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void share(Activity activity, String type, ShareData data, ShareCallback shareCallback) {
        if (activity == null) {
            // A null activity is reported as EUNSUPPORTED before the share manager is looked up.
            shareCallback.onError("EUNSUPPORTED", "shared fail");
            return;
        }
        AbsShareManager shareManager = (AbsShareManager) MicroContext.getServiceManager().findServiceByInterface(AbsShareManager.class.getName());
        // When no AbsShareManager is registered, share returns without calling shareCallback.
        if (shareManager == null) {
            return;
        }
        if("Email".equals(type)){//邮件
            // Each recipient gets a trailing ';', so ["a","b"] gives "a;b;", and a null or empty
            // list gives "".
            StringBuilder receiverAddressBuilder = new StringBuilder();
            List<String> recipients = data.recipients;
            if (recipients != null && recipients.size() > 0) {
                for (String s : data.recipients) {
                    receiverAddressBuilder.append(s).append(";");
                }
            }
            // Email passes the title and message as they are, without the getShareContent
            // fallback.
            shareManager.doShareByEmail(activity, data.title,
                data.message,
                receiverAddressBuilder.toString());
        } else if ("Message".equals(type)) {//短信
            StringBuilder receiverAddressBuilder = new StringBuilder();
            List<String> recipients = data.recipients;
            if (recipients != null && recipients.size() > 0) {
                for (String s : data.recipients) {
                    receiverAddressBuilder.append(s).append(";");
                }
            }
            // The SMS body comes from getShareContent, so an empty message sends the title
            // instead.
            shareManager.doShareBySms(activity,getShareContent(data),receiverAddressBuilder.toString() );
        } else if("More".equals(type)) {
            // The branch is chosen by contentType; an unknown type or a missing path or URL shares
            // nothing and reports an error to shareCallback.
            if ("image".equals(data.contentType) && !TextUtils.isEmpty(data.imagePath)) {
                shareManager.doShareByImage(activity, data.imagePath);
            } else if ("text".equals(data.contentType)) {
                shareManager.doShareByText(activity, getShareContent(data));
            } else if ("file".equals(data.contentType) && !TextUtils.isEmpty(data.filePath)) {
                shareManager.doShareByFile(activity, data.filePath);
            } else if ("web".equals(data.contentType) && !TextUtils.isEmpty(data.webPageUrl)) {
                // A web page is shared as the text of its URL through doShareByText.
                shareManager.doShareByText(activity, data.webPageUrl);
            } else {
                shareCallback.onError("EUNSUPPORTED", "shared fail");
            }
            return;
        }else{
            // Any type other than Email, Message or More is rejected here.
            shareCallback.onError("EUNSUPPORTED","shared fail");
        }
    }
}
