/*
 * Drop-down content panel for filtering security messages. Depending on the tab chosen in
 * selectFilterType, it shows either a calendar for the date filter or a RecyclerView of checkable
 * rows for the event and device filters. Rows are SecurityFilterItemBean values whose type is 0
 * for event, 1 for group and 2 for device. The event list and the group-plus-device list are held
 * separately, and the single FilterContentAdapter is pointed at whichever list is active. Clicking
 * a group row records it and notifies the outer listener; addFilterDeviceItemData then splices a
 * device list in right below that group. Confirm reports the selection through
 * FilterContentCallback and closes the panel, while reset clears checks or the calendar.
 */
package com.calverex.smart.message.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.SecurityFilterItemBean;
import com.calverex.smart.message.base.widget.calendar.OnCalendarSelectedListener;
import com.calverex.smart.message.base.widget.calendar.ThingToolCalendarView;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SecurityMessageFilterContentLayout extends FrameLayout implements View.OnClickListener {

    // item types: 0 = event item, 1 = group item, 2 = device item
    public List<SecurityFilterItemBean> mDeviceBeanList = new ArrayList<>();
    /**
     * Event rows (type 0) for the event filter. setFilterItemData fills this list when the first
     * incoming row is type 0; mDeviceBeanList above gets the lists that start with a group row.
     */
    public List<SecurityFilterItemBean> mEventBeanList = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private FilterContentAdapter mFilterContentAdapter;
    private ThingToolCalendarView mThingToolCalendarView;
    /**
     * Both stay null until the calendar reports a choice; a single-day pick sets them to equal but
     * separate Date objects.
     */
    private Date mSelectedStartDate = null, mSelectedEndDate = null;
    private TextView mTVSelectReset, mTVSelectConfirm;
    /**
     * -1 is FILTER_TYPE_NONE and means the panel is closed; selectFilterType compares against this
     * value to toggle the panel.
     */
    private int mCurrentFilterType = -1;

    /**
     * Group row whose devices are currently listed under it, or null when no group is expanded;
     * addFilterDeviceItemData does nothing while this is null.
     */
    private SecurityFilterItemBean mFamilyClickItemBean = null;

    private FilterContentCallback mFilterContentCallback;

    public SecurityMessageFilterContentLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public SecurityMessageFilterContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SecurityMessageFilterContentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SecurityMessageFilterContentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Resetting the type to -1 means the next selectFilterType call, for any tab, opens the panel
     * again rather than closing it.
     */
    private void closeFilterLayout() {
        setVisibility(GONE);
        mCurrentFilterType = -1;
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.security_message_alarm_content, this);
        mThingToolCalendarView = view.findViewById(R.id.day_picker_view);
        mThingToolCalendarView.setOnDaySelectedListener(new OnCalendarSelectedListener() {
            @Override
            public void onDaySelected(@Nullable Date selectedDay) {
                mSelectedStartDate = selectedDay;
                // getTime is called on selectedDay directly, so the calendar must not pass null
                // here; the copy keeps end from being the same object as start.
                mSelectedEndDate = new Date(selectedDay.getTime());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDaysSelected(@Nullable Date selectedStartDay, @Nullable Date selectedEndDay) {
                mSelectedStartDate = selectedStartDay;
                mSelectedEndDate = selectedEndDay;
            }
        });
        mRecyclerView = view.findViewById(R.id.rv_filter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mFilterContentAdapter = new FilterContentAdapter();
        mRecyclerView.setAdapter(mFilterContentAdapter);
        mTVSelectConfirm = view.findViewById(R.id.tv_select_confirm);
        mTVSelectConfirm.setOnClickListener(this);
        mTVSelectReset = view.findViewById(R.id.tv_select_reset);
        mTVSelectReset.setOnClickListener(this);
        // Tapping the dimmed background closes the panel without reporting anything to the
        // callback.
        view.findViewById(R.id.v_backgroud).setOnClickListener(this);
    }

    /**
     * For FILTER_TYPE_NONE or an unknown value, the panel becomes visible but the calendar and
     * list keep their previous visibility.
     */
    private void openFilterLayout(int filterType) {
        setVisibility(VISIBLE);
        switch (filterType) {
            case SecurityMessageFilterHeadLayout.FILTER_TYPE_DATE:
                mThingToolCalendarView.setVisibility(VISIBLE);
                mRecyclerView.setVisibility(GONE);
                break;
            case SecurityMessageFilterHeadLayout.FILTER_TYPE_EVENT:
            case SecurityMessageFilterHeadLayout.FILTER_TYPE_DEVICE:
                mThingToolCalendarView.setVisibility(GONE);
                mRecyclerView.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Only event and device rows are unchecked; group rows keep their checked flag, which marks
     * them as expanded and turns their arrow. The adapter is then pointed back at the list of the
     * current tab. For the date tab or no tab, the method only refreshes the adapter.
     */
    private void resetSelectedData() {
        if (mCurrentFilterType == SecurityMessageFilterHeadLayout.FILTER_TYPE_DEVICE) {
            for (SecurityFilterItemBean msgListData : mDeviceBeanList) {
                switch (msgListData.getType()) {
                    case 2: // device item
                    case 0: // event item
                        msgListData.setChecked(false);
                        break;
                }
            }
            mFilterContentAdapter.setData(mDeviceBeanList);
        } else if (mCurrentFilterType == SecurityMessageFilterHeadLayout.FILTER_TYPE_EVENT) {
            for (SecurityFilterItemBean msgListData : mEventBeanList) {
                switch (msgListData.getType()) {
                    case 2: // device item
                    case 0: // event item
                        msgListData.setChecked(false);
                        break;
                }
            }
            mFilterContentAdapter.setData(mEventBeanList);
        }
        mFilterContentAdapter.notifyDataSetChanged();
    }

    /**
     * Removes every device row first, so at most one group is expanded at a time. It then marks
     * the clicked group checked and unchecks every other row. For example, with rows [G1, G2, G3],
     * G2 clicked and two devices supplied, the result is [G1, G2, d1, d2, G3]. If no row matches
     * the clicked group's id, the old device rows are still removed but nothing is inserted.
     */
    public void addFilterDeviceItemData(List<SecurityFilterItemBean> deviceList) {
        if (mFamilyClickItemBean == null) {
            return;
        }
        removeFilterDeviceItemData();

        int selectPosition = -1;

        for (int i = 0; i < mDeviceBeanList.size(); i++) {

            if (TextUtils.equals(mFamilyClickItemBean.getId(), mDeviceBeanList.get(i).getId())) {
                mDeviceBeanList.get(i).setChecked(true);
                selectPosition = i;
            } else {
                mDeviceBeanList.get(i).setChecked(false);
            }
        }
        if (selectPosition >= 0) {
            // Inserts right after the group row, shifting the later groups down.
            mDeviceBeanList.addAll(selectPosition + 1, deviceList);
        }
        mFilterContentAdapter.setData(mDeviceBeanList);
        mFilterContentAdapter.notifyDataSetChanged();
    }

    /**
     * Returns only event rows that are checked; group and device rows are never included.
     */
    public List<SecurityFilterItemBean> getSelectedEvents(List<SecurityFilterItemBean> securityFilterItemBeanList) {
        List<SecurityFilterItemBean> list = new ArrayList<>();
        for (SecurityFilterItemBean msgListData : securityFilterItemBeanList) {
            switch (msgListData.getType()) {
                case 2: // device item
                    break;
                case 0: // event item
                    if (msgListData.isChecked()) {
                        list.add(msgListData);
                    }
                    break;
            }
        }
        return list;
    }

    /**
     * Collects the message codes of every event row; the rows' checked state is not consulted, and
     * codes shared by several events appear more than once.
     */
    public List<String> getSelectedEventsMsgCodes(List<SecurityFilterItemBean> securityFilterItemBeanList) {
        List<String> list = new ArrayList<>();
        for (SecurityFilterItemBean msgListData : securityFilterItemBeanList) {
            switch (msgListData.getType()) {
                case 2: // device item
                    break;
                case 0: // event item
                    list.addAll(msgListData.getMsgCode());
                    break;
            }
        }
        return list;
    }

    /**
     * Joins the names of checked event and device rows with ", " and skips group rows. For
     * example, checked rows "Door" and "Window" give "Door, Window". With nothing checked the
     * result is "", for which the head layout's setters show their default titles.
     */
    public String getSelectedEventsOrDeviceStrs(List<SecurityFilterItemBean> securityFilterItemBeanList) {
        StringBuffer sb = new StringBuffer();
        for (SecurityFilterItemBean msgListData : securityFilterItemBeanList) {
            switch (msgListData.getType()) {
                case 1: // group item
                    break;
                case 2: // device item
                case 0: // event item
                    if (msgListData.isChecked()) {
                        // The separator is added only before the second and later names, so there
                        // is no leading or trailing comma.
                        if (sb.length() > 0) {
                            sb.append(", ");
                        }
                        sb.append(msgListData.getName());
                    }
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * The adapter copies the list's references, so the beans stay shared and checkbox changes
     * still land in the caller's objects.
     */
    public void notifyFilterItemData(List<SecurityFilterItemBean> dataList) {
        mFilterContentAdapter.setData(dataList);
        mFilterContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.v_backgroud) {
            closeFilterLayout();
        } else if (view.getId() == R.id.tv_select_confirm) {
            // With no callback set, Confirm neither reports the selection nor closes the panel.
            if (mFilterContentCallback != null) {
                switch (mCurrentFilterType) {
                    case SecurityMessageFilterHeadLayout.FILTER_TYPE_DATE:
                        mThingToolCalendarView.onDaySelect();
                        mFilterContentCallback.onDaysSelected(mSelectedStartDate, mSelectedEndDate);
                        break;
                    case SecurityMessageFilterHeadLayout.FILTER_TYPE_EVENT:
                        mFilterContentCallback.onEventSelected(getSelectedEvents(mEventBeanList));
                        break;
                    case SecurityMessageFilterHeadLayout.FILTER_TYPE_DEVICE:
                        // Only checked device rows are reported; group rows are excluded even
                        // though an expanded group is itself marked checked.
                        List<SecurityFilterItemBean> list = new ArrayList<>();
                        for (SecurityFilterItemBean bean : mDeviceBeanList) {
                            if (bean.isChecked() && bean.getType() == 2) {
                                list.add(bean);
                            }
                        }
                        mFilterContentCallback.onDeviceSelected(list);
                        break;
                }
                // The panel closes after any confirm, including when no tab case matched.
                closeFilterLayout();
            }
        } else if (view.getId() == R.id.tv_select_reset) {
            if (mCurrentFilterType == SecurityMessageFilterHeadLayout.FILTER_TYPE_DATE) {
                // Only the calendar is reset; mSelectedStartDate and mSelectedEndDate are not
                // cleared by this branch.
                mThingToolCalendarView.resetDate();
            } else if (mCurrentFilterType == SecurityMessageFilterHeadLayout.FILTER_TYPE_EVENT) {
                resetSelectedData();
            } else if (mCurrentFilterType == SecurityMessageFilterHeadLayout.FILTER_TYPE_DEVICE) {
                resetSelectedData();
            }
        }
    }

    /**
     * Collapses any expanded group by dropping all device rows from mDeviceBeanList. The adapter
     * is not touched, so callers must call setData and notifyDataSetChanged themselves.
     */
    public void removeFilterDeviceItemData() {
        List<SecurityFilterItemBean> removeList = new ArrayList<>();
        for (SecurityFilterItemBean securityFilterItemBean : mDeviceBeanList) {
            if (securityFilterItemBean.getType() == 2) {
                removeList.add(securityFilterItemBean);
            }
        }

        mDeviceBeanList.removeAll(removeList);
    }

    /**
     * Works as a toggle: choosing the open tab again closes the panel and returns false, while any
     * other tab switches to it and returns true. For example, DATE then DATE closes the panel, and
     * DATE then EVENT shows the list.
     */
    public boolean selectFilterType(int filterType) {
        if (mCurrentFilterType == filterType) {
            closeFilterLayout();
            return false;
        } else {
            mCurrentFilterType = filterType;
            openFilterLayout(filterType);
            return true;
        }
    }

    public void setFilterContentCallback(FilterContentCallback callback) {
        mFilterContentCallback = callback;
    }

    public void setFilterItemData(List<SecurityFilterItemBean> dataList) {
        // A null list is treated as empty.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        // The type of the first row decides the target list: 1 replaces the device list and 0
        // replaces the event list. An empty list, or one starting with a device row, changes
        // neither list nor the adapter data, and only triggers a refresh.
        if (dataList.size() > 0)
            if (dataList.get(0).getType() == 1) {
                mDeviceBeanList.clear();
                mDeviceBeanList.addAll(dataList);
                mFilterContentAdapter.setData(mDeviceBeanList);
            } else if (dataList.get(0).getType() == 0) {
                mEventBeanList.clear();
                mEventBeanList.addAll(dataList);
                mFilterContentAdapter.setData(mEventBeanList);
            }

        mFilterContentAdapter.notifyDataSetChanged();
    }


    /**
     * Only group-row clicks reach this handler, because the adapter invokes its listener only from
     * group rows. Tapping the expanded group again collapses it: the group is unchecked, its
     * devices are removed and mFamilyClickItemBean is cleared. Tapping another group records it
     * and forwards the click to the outer listener; the previous group's devices stay in the list
     * until addFilterDeviceItemData runs.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (mFilterContentAdapter == null) {
            return;
        }
        mFilterContentAdapter.setOnItemClickListener((viewType, pos, itemBean) -> {
            switch (viewType) {
                case 1: // group item
                    if (mFamilyClickItemBean != null && TextUtils.equals(mFamilyClickItemBean.getId(), itemBean.getId())) {
                        if (TextUtils.equals(mFamilyClickItemBean.getId(), itemBean.getId())) {
                            itemBean.setChecked(false);
                            removeFilterDeviceItemData();
                            mFamilyClickItemBean = null;
                            mFilterContentAdapter.setData(mDeviceBeanList);
                            mFilterContentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mFamilyClickItemBean = itemBean;
                        listener.onItemClick(viewType, pos, itemBean);
                    }
                    break;
            }

        });
    }


    /**
     * Each row's bean type is used directly as its view type, so 0, 1 and 2 select the holder and
     * the binding.
     */
    public static class FilterContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The adapter's own list, replaced wholesale by setData; it holds references to the
         * caller's beans.
         */
        List<SecurityFilterItemBean> dataList = new ArrayList<>();

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return dataList.get(position).getType();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
            SecurityFilterItemBean itemBean = dataList.get(pos);
            int viewType = getItemViewType(pos);

            switch (viewType) {
                case 1: // group item
                    FilterContentGroupViewHolder filterContentGroupViewHolder = (FilterContentGroupViewHolder) holder;
                    filterContentGroupViewHolder.update(itemBean);
                    // The click handler captures pos and itemBean as they were at bind time.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(getItemViewType(pos), pos, itemBean);
                            }
                        }
                    });
                    break;
                case 2: // device item
                    FilterContentItemViewHolder deviceItemHolder = (FilterContentItemViewHolder) holder;
                    // Indents the name and divider of device rows by thing_dp_36 so they sit under
                    // their group. RecyclerView pools holders by view type, so event holders (type
                    // 0) never get this margin.
                    deviceItemHolder.retractItem();
                    deviceItemHolder.update(itemBean);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap anywhere on the row is forwarded to the checkbox, whose
                            // listener then writes the new state into the bean.
                            deviceItemHolder.cbSelect.performClick();
                        }
                    });
                    break;
                case 0: // event item
                    FilterContentItemViewHolder eventItemHolder = (FilterContentItemViewHolder) holder;
                    eventItemHolder.update(itemBean);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            eventItemHolder.cbSelect.performClick();
                        }
                    });
                    break;

            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Group rows use the group layout, event and device rows share the item layout, and
            // any other type gets an item holder over the group layout.
            switch (viewType) {
                case 1: // group item
                    return new FilterContentGroupViewHolder(inflater.inflate(R.layout.security_message_filter_item_group, parent, false));
                case 2: // device item
                case 0: // event item
                    return new FilterContentItemViewHolder(inflater.inflate(R.layout.security_message_filter_item, parent, false));
                default:
                    return new FilterContentItemViewHolder(inflater.inflate(R.layout.security_message_filter_item_group, parent, false));
            }
        }

        /**
         * Copies the references and does not notify; each caller follows it with
         * notifyDataSetChanged.
         */
        public void setData(List<SecurityFilterItemBean> itemBeanList) {
            dataList.clear();
            dataList.addAll(itemBeanList);
        }


        public class FilterContentGroupViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            ImageView ivArrow;

            public FilterContentGroupViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                ivArrow = itemView.findViewById(R.id.iv_arrow);
            }

            public void update(SecurityFilterItemBean itemBean) {
                tvName.setText(itemBean.getName());
                // A checked group is an expanded one, so its arrow is turned 180 degrees.
                ivArrow.setRotation(itemBean.isChecked() ? 180 : 0);
            }
        }

        public class FilterContentItemViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            CheckBoxWithAnim cbSelect;
            View v_line;

            public FilterContentItemViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                cbSelect = itemView.findViewById(R.id.cb_select);
                v_line = itemView.findViewById(R.id.v_line);

            }

            public void retractItem() {
                ConstraintLayout.LayoutParams tvNameParams = (ConstraintLayout.LayoutParams) tvName.getLayoutParams();
                tvNameParams.leftMargin = itemView.getResources().getDimensionPixelSize(R.dimen.thing_dp_36);

                ConstraintLayout.LayoutParams vLineParams = (ConstraintLayout.LayoutParams) v_line.getLayoutParams();
                vLineParams.leftMargin = itemView.getResources().getDimensionPixelSize(R.dimen.thing_dp_36);
            }


            public void update(SecurityFilterItemBean itemBean) {
                tvName.setText(itemBean.getName());
                // The old listener is removed before setChecked, so binding a recycled holder
                // cannot write this row's state into the previous row's bean.
                cbSelect.setOnCheckedChangeListener(null);
                cbSelect.setChecked(itemBean.isChecked());
                cbSelect.setOnCheckedChangeListener(new CheckBoxWithAnim.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CheckBoxWithAnim anim, boolean isChecked) {
                        // Writes straight into the shared bean; Confirm reads these flags from the
                        // layout's lists to build the selection.
                        itemBean.setChecked(isChecked);
                    }
                });
            }
        }

        OnItemClickListener mOnItemClickListener = null;

        public void setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }
    }

    public interface OnItemClickListener {

        void onItemClick(int viewType, int pos, SecurityFilterItemBean itemBean);
    }

    public interface FilterContentCallback {
        public void onEventSelected(List<SecurityFilterItemBean> selectedEvents);

        public void onDaysSelected(@Nullable Date selectedStartDay, @Nullable Date selectedEndDay);

        public void onFamilyClicked();

        public void onDeviceSelected(List<SecurityFilterItemBean> list);
    }
}
