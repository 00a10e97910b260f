/*
 * Shows one message category in a MessageFragment built from the intent's type and source id. A
 * toolbar settings icon routes to "push_setting". Edit mode is toggled through the base class:
 * messageInEdit() hides that icon, shows the done button and removes the back arrow. A
 * MessageEditComplete event from the done button restores them.
 */
package com.calverex.smart.message.base.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.event.MessageEditComplete;
import com.calverex.smart.message.utils.StatUtils;
import com.calverex.smart.theme.ThingTheme;

public class MessageDetailsActivity extends BaseMessageActivity {

    private static final String TAG = "MessageDetailsActivity";
    public static final String TYPE_MSG_TYPE = "type";
    public static final String MSG_SRC_ID = "msg_src_id";
    public int type;
    public String msgSrcId = "";


    private void gotoNodisturbActivity(Context context) {
        UrlBuilder urlBuilder = new UrlBuilder(context, "push_setting");
        UrlRouter.execute(urlBuilder);
    }


    private void initMenu() {
        if (getToolBar() != null) {
            setDisplayRightIconFirst(R.drawable.personal_message_setting, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoNodisturbActivity(MessageDetailsActivity.this);
                    // Records a statistics event under a fixed key when the settings icon is
                    // tapped.
                    StatUtils.event("4cIwfe6deeVcNzNdqL1SV");
                }
            });
            ImageView imageView = getToolBar().findViewById(R.id.iv_menu_first);
            int textColor = ThingTheme.INSTANCE.getColor(this, R.color.thing_theme_color_b2_n5);
            imageView.setColorFilter(textColor);
        }
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public String getPageName() {
        return "MessageDetailsActivity";
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle or a type of 0 finishes the activity, because 0 is the default
        // for an absent extra.
        if (bundle == null || bundle.getInt(TYPE_MSG_TYPE, 0) == 0) {
            finish();
            return;
        }
        type = bundle.getInt(TYPE_MSG_TYPE);
        // Becomes null when the extra is absent, replacing the "" default.
        msgSrcId = bundle.getString(MSG_SRC_ID, null);
    }

    @Override
    public void messageInEdit() {
        ImageView imageView = getToolBar().findViewById(R.id.iv_menu_first);
        imageView.setVisibility(View.GONE);
        setMenuItemDoneVisible(true);
        dismissNavigation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_message_details);
        // initToolbar must run first because initMenu looks up views on the toolbar.
        initToolbar();
        initMenu();
        initView();

        // The fragment receives the type and source id read by initView, together with the alarm
        // string.
        MessageFragment fragment =
                MessageFragment.newInstance(type, getString(R.string.message_center_alarm), msgSrcId);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    /**
     * Delivered through the bus registration in the base class, so it runs only while the activity
     * is resumed. It reverses messageInEdit and clears the title.
     */
    public void onEvent(MessageEditComplete event) {
        ImageView imageView = getToolBar().findViewById(R.id.iv_menu_first);
        imageView.setVisibility(View.VISIBLE);
        setMenuItemDoneVisible(false);
        setTitle("");
        setDisplayHomeAsUpEnabled();
    }
}
