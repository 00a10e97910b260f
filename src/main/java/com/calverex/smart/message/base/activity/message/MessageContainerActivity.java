/*
 * Hosts the message container layout without system-bar padding and adds no behaviour beyond the
 * page name.
 */
package com.calverex.smart.message.base.activity.message;

import android.os.Bundle;

import com.calverex.smart.message.R;
import com.calverex.stencil.base.activity.BaseActivity;

public class MessageContainerActivity extends BaseActivity {


    @Override
    public String getPageName() {
        return "MessageContainerActivity";
    }

    @Override
    public boolean isSystemBarsPadding() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_message_container);
    }
}
