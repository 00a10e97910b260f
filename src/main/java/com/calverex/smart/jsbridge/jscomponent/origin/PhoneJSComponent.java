/*
 * Offers a bottom sheet of actions for a phone number sent by a web page, under the bridge name
 * "phone". handlePhoneNumber reads "phoneNumber" from the JSON argument. On the UI thread it shows
 * a chooser with three options plus a cancel entry. The chosen index is matched against the three
 * constants to dial, copy, or start a new contact with the number.
 */
package com.calverex.smart.jsbridge.jscomponent.origin;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.jscomponent.util.ClipboardUtil;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

public class PhoneJSComponent extends JSComponent {

    /**
     * These constants are positions in the option array built in handlePhoneNumber, so reordering
     * that array changes which action each index runs.
     */
    public static final int MAKE_CALL = 0;
    public static final int COPY = 1;
    public static final int ADD_CONTRACT = 2;

    public PhoneJSComponent(HybridContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "phone";
    }

    @JavascriptInterface
    public void handlePhoneNumber(Object args) {
        JSONObject jsonObject = JSON.parseObject(args.toString());

        final String phoneNumber = jsonObject.getString("phoneNumber");
        // A null or empty number, or a missing context, shows nothing, and the void call gives the
        // page no reply.
        if(mContext != null && !TextUtils.isEmpty(phoneNumber)) {

            // The dialog is posted to the UI thread because JavaScript interface calls arrive on a
            // WebView background thread.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FamilyDialogUtils.showBottomChooseDialog(mContext.getCurrentActivity(), "", "",
                            new String[]{mContext.getString(R.string.thing_make_call),
                                    mContext.getString(R.string.thing_copy),
                                    mContext.getString(R.string.thing_add_new_contact)}, mContext.getResources().getString(R.string.thing_cancel),new FamilyDialogUtils.SingleChooseListener() {
                                // Cancelling dismisses the sheet with no action.
                                @Override
                                public void onCancelClick() {

                                }

                                @Override
                                public void onChoose(int idx) {
                                    switch (idx) {
                                        case MAKE_CALL: {
                                            // ACTION_DIAL opens the dialer with the number filled
                                            // in from the tel: URI; it does not place the call
                                            // itself.
                                            Intent makeCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                            mContext.startActivity(makeCall);
                                            break;
                                        }
                                        case COPY: {
                                            ClipboardUtil.writeToClipboard(mContext, phoneNumber);
                                            break;
                                        }
                                        case ADD_CONTRACT: {
                                            // Opens the contacts insert screen with the number
                                            // preset through the ContactsContract PHONE extra.
                                            Intent addContractIntent = new Intent(Intent.ACTION_INSERT);
                                            addContractIntent.setType("vnd.android.cursor.dir/person");
                                            addContractIntent.setType("vnd.android.cursor.dir/contact");
                                            addContractIntent.setType("vnd.android.cursor.dir/raw_contact");
                                            addContractIntent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
                                            mContext.startActivity(addContractIntent);
                                            break;
                                        }
                                    }
                                }
                            });
                }
            });

        }
    }
}
