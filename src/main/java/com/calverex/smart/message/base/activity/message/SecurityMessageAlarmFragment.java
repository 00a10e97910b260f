/*
 * Shows security alarm messages with a filter bar on top. The filter bar is a head layout plus a
 * content panel, and the data comes from a fragment-scoped SecurityMessageModel. Tapping a head
 * filter type opens the panel and loads device or event choices, from a cache or from the model. A
 * device, event or date choice is shown in the head, written into the model as parameters and
 * followed by refresh(). Filter item lists come back through the model's filterData LiveData.
 * createModel relies on the fragment's view lifecycle owner, and its observer writes to the
 * content panel that initView assigns.
 */
package com.calverex.smart.message.base.activity.message;

import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.SecurityMessageListAdapter;
import com.calverex.smart.message.base.adapter.message.MessageListAdapter;
import com.calverex.smart.message.base.bean.SecurityFilterItemBean;
import com.calverex.smart.message.base.lifecycle.model.MessageModel;
import com.calverex.smart.message.base.model.SecurityMessageModel;
import com.calverex.smart.message.base.widget.SecurityMessageFilterContentLayout;
import com.calverex.smart.message.base.widget.SecurityMessageFilterHeadLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 智能安防警报消息
 */
public class SecurityMessageAlarmFragment extends MessageFragment
{
    /**
     * Shows the chosen device, event and date text, and reports which filter type was tapped.
     */
    private SecurityMessageFilterHeadLayout mSecurityMessageFilterHeadLayout;
    /**
     * Lists the selectable filter items and also holds the mDeviceBeanList and mEventBeanList
     * caches read below.
     */
    private SecurityMessageFilterContentLayout mSecurityMessageFilterContentLayout;

    /**
     * Kept so the filter callbacks can push parameters and trigger refresh on the same instance
     * that createModel returns.
     */
    private SecurityMessageModel mSecurityMessageModel;

    @Override
    public int contentLayoutResId()
    {
        return R.layout.security_message_alarm_frame;
    }

    @Override
    public MessageListAdapter createAdapter(Handler handler)
    {
        // Passes the base class's handler straight to the security-specific adapter.
        return new SecurityMessageListAdapter(handler);
    }

    @Override
    public MessageModel createModel()
    {
        // ViewModelProvider(this) scopes the model to this fragment, so the same instance survives
        // configuration changes.
        mSecurityMessageModel = new ViewModelProvider(this).get(SecurityMessageModel.class);
        // Resets every filter parameter to null or zero before the base class starts using the
        // model.
        mSecurityMessageModel.setFilterParams(null,0,0,null);
        // getViewLifecycleOwner stops updates when the view is destroyed, and it throws if the
        // view does not exist yet.
        mSecurityMessageModel.filterData.observe(getViewLifecycleOwner(), new Observer<List<SecurityFilterItemBean>>() {

            @Override
            public void onChanged(List<SecurityFilterItemBean> list) {
                // type 2: device filter items
                if(list != null && list.size() > 0 && list.get(0).getType() == 2) {
                    // Only the first item's type is checked: a list starting with type 2 is
                    // appended as devices, and any other list, including null or empty, replaces
                    // the panel's items.
                    mSecurityMessageFilterContentLayout.addFilterDeviceItemData(list);
                } else {
                    mSecurityMessageFilterContentLayout.setFilterItemData(list);
                }
            }
        });

        return mSecurityMessageModel;
    }

    @Override
    public void initView(View view)
    {
        super.initView(view);

        mSecurityMessageFilterHeadLayout = view.findViewById(R.id.fl_filter_head);
        mSecurityMessageFilterContentLayout = view.findViewById(R.id.fl_filter_content);
        mSecurityMessageFilterContentLayout.setFilterContentCallback(new SecurityMessageFilterContentLayout.FilterContentCallback() {
            @Override
            public void onFamilyClicked()
            {

            }

            @Override
            public void onDeviceSelected(List<SecurityFilterItemBean> selectedDeviceList)
            {
                //显示设备选中的结果
                String deviceStrs = mSecurityMessageFilterContentLayout.getSelectedEventsOrDeviceStrs(selectedDeviceList);
                // Both device and event selections use the same text builder from the panel.
                mSecurityMessageFilterHeadLayout.setDeviceFilter(deviceStrs);

                // Ids are kept in selection order, and an empty selection still sends an empty
                // list to the model.
                List<String> msgSrcIds = new ArrayList<>();
                for ( SecurityFilterItemBean item : selectedDeviceList)
                {
                    msgSrcIds.add(item.getId());
                }
                mSecurityMessageModel.setMsgSrcIds(msgSrcIds);

                //刷新接口
                mSecurityMessageModel.refresh();

            }

            @Override
            public void onEventSelected(List<SecurityFilterItemBean> selectedEventList)
            {
                //显示事件选中的结果
                String eventStrs = mSecurityMessageFilterContentLayout.getSelectedEventsOrDeviceStrs(selectedEventList);
                mSecurityMessageFilterHeadLayout.setEventFilter(eventStrs);

                //MsgCodes
                List<String> msgCodes = mSecurityMessageFilterContentLayout.getSelectedEventsMsgCodes(selectedEventList);
                // Events filter by message codes taken from the panel, not by item ids as devices
                // do.
                mSecurityMessageModel.setMsgCodes(msgCodes);

                //刷新接口
                mSecurityMessageModel.refresh();
            }

            @Override
            public void onDaysSelected(@Nullable Date startDay, @Nullable Date endDay)
            {
                //显示时间选中的结果
                mSecurityMessageFilterHeadLayout.setDateFilter(startDay,endDay);

                //Date
                if(startDay != null && endDay != null)
                {
                    // Moving the start to 00:00:00 and the end to 23:59:59 makes the range cover
                    // both whole days; the Date objects passed in are changed in place, and
                    // milliseconds are left as they are.
                    startDay.setHours(0);
                    startDay.setMinutes(0);
                    startDay.setSeconds(0);

                    endDay.setHours(23);
                    endDay.setMinutes(59);
                    endDay.setSeconds(59);

                    // getTime is in milliseconds, so dividing by 1000 gives whole seconds, e.g.
                    // 1700000000123 becomes 1700000000.
                    mSecurityMessageModel.setFilterDate(startDay.getTime()/1000,endDay.getTime()/1000);
                }
                else
                {
                    // If either bound is null, both are sent as 0, so a half-chosen range is never
                    // passed on.
                    mSecurityMessageModel.setFilterDate(0,0);
                }


                //刷新接口
                mSecurityMessageModel.refresh();
            }
        });

        mSecurityMessageFilterContentLayout.setOnItemClickListener((position, item,mBean) -> {

            // Uses the clicked bean's id as the home id for the device request; position and item
            // are ignored.
            mSecurityMessageModel.getDeviceListByHomeId(mBean.getId());

        });

        mSecurityMessageFilterHeadLayout.setFilterTypeClickListener(type -> {

            // selectFilterType reports whether the panel is now open, and pull-to-refresh is
            // turned off for as long as it stays open.
            boolean showContentLayout = mSecurityMessageFilterContentLayout.selectFilterType(type);

            mSwipeRefreshLayout.setRefreshEnabled(!showContentLayout);

            // When the panel closes, nothing is loaded.
            if(!showContentLayout)
            {
                return;
            }


            // 2: device filter, 1: event filter
            if(type == 2)
            {
                // With no cached devices, the family list is requested first, and devices then
                // load per family click; otherwise the cache is shown again without a request.
                if(mSecurityMessageFilterContentLayout.mDeviceBeanList.size() == 0)
                {
                    mSecurityMessageModel.getFamilyList();
                }
                else
                {
                    mSecurityMessageFilterContentLayout.notifyFilterItemData(mSecurityMessageFilterContentLayout.mDeviceBeanList);
                }
            }
            else if(type == 1)
            {
                // Event types are requested only once; after that the cached list is redisplayed.
                if(mSecurityMessageFilterContentLayout.mEventBeanList.size() == 0)
                {
                    mSecurityMessageModel.getMessageTypeList();
                }
                else
                {
                    mSecurityMessageFilterContentLayout.notifyFilterItemData(mSecurityMessageFilterContentLayout.mEventBeanList);
                }
            }
        });

    }


}
