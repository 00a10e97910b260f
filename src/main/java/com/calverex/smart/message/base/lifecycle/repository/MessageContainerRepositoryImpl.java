/*
 * Builds the message center's three category entries (alarm, family or device, notification) from
 * string resources and stored "has new" flags, and refreshes them into a LiveData when the red-dot
 * service reports back. requestMessageNew looks up the red-dot service through MicroContext and,
 * when its callback fires, rebuilds the list with getMessageList and posts it. Using postValue
 * lets that callback run on any thread.
 */
package com.calverex.smart.message.base.lifecycle.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.personal.center.plug.api.IPersonalRedDotService;

import java.util.ArrayList;
import java.util.List;

/**
 * Responsible for message entrance and message category management
 */
public class MessageContainerRepositoryImpl implements MessageContainerRepository {

    @Override
    public void requestMessageNew(Context context, MutableLiveData<List<MessageContainerBean>> mCategory) {
        // If no service is registered under this interface name, nothing is posted and the
        // LiveData keeps whatever value it held.
        IPersonalRedDotService service = (IPersonalRedDotService) MicroContext.findServiceByInterface(IPersonalRedDotService.class.getName());
        if (service != null) {
            service.requestMessageNew(data -> {
                // The callback's data argument is not read; the list is rebuilt from the stored
                // preference flags instead.
                List<MessageContainerBean> list = getMessageList(context);
                mCategory.postValue(list);
                return null;
            });
        }
    }

    @Override
    public List<MessageContainerBean> getMessageList(Context context) {
        List<MessageContainerBean> list = new ArrayList<>();

        // Adding order is the display order. The second arguments 1, 2 and 3 follow the numbering
        // used as msgType in the message repository (1 alarm, 2 family, 3 other).
        list.add(new MessageContainerBean(context.getString(R.string.message_center_alarm),
                1, ThingSecurityPreferenceGlobalUtil.getBoolean("message_alarm_has_new"),
                context.getString(R.string.auto_test_message_tag_alarm), "4lPNGV7FJd0TytMWAIlYq", R.drawable.personal_message_icon_tab_alarm));

        // Without home management, slot 2 shows a device title and icon but keeps the family flag
        // key, test tag and id string, so the list always holds three entries.
        if (FamilyConfigUtil.isSupportHomeManager()) {
            list.add(new MessageContainerBean(context.getString(R.string.message_center_family),
                    2, ThingSecurityPreferenceGlobalUtil.getBoolean("message_family_has_new"),
                    context.getString(R.string.auto_test_message_tag_family), "44NhlNmZYtiAkePW4MFus", R.drawable.personal_message_icon_tab_family));
        } else {
            list.add(new MessageContainerBean(context.getString(R.string.thing_message_center_device),
                    2, ThingSecurityPreferenceGlobalUtil.getBoolean("message_family_has_new"),
                    context.getString(R.string.auto_test_message_tag_family), "44NhlNmZYtiAkePW4MFus", R.drawable.personal_message_icon_tab_device));
        }

        list.add(new MessageContainerBean(context.getString(R.string.message_center_notify),
                3, ThingSecurityPreferenceGlobalUtil.getBoolean("message_notification_has_new"),
                context.getString(R.string.auto_test_message_tag_notify), "4iaqCi29r7orQ4GCrnENN", R.drawable.personal_message_icon_tab_notification));

        return list;
    }

    @Override
    public void cancelAll() {

    }

}
