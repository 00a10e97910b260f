/*
 * Renders BaseDeviceInfo rows as one text line plus an optional operation button, and decides
 * where taps go. Taps on rows flagged customClick go to the injected CustomClickListener, and
 * other taps go to the plain click listener. When the chosen listener is null, the tap feeds a
 * five-tap counter. On the virtual_dev_id row, that counter opens a mini-app URL with the device
 * id appended. The counter fields are shared by every row this delegate binds.
 */
package com.calverex.smart.device.info.delegate;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.device.info.R;
import com.calverex.smart.device.info.api.bean.BaseDeviceInfo;
import com.calverex.smart.device.info.api.bean.IThingItem;
import com.calverex.smart.device.info.api.custom.CustomClickListener;
import com.calverex.smart.device.info.utils.CubeBizDynamicUtil;
import com.calverex.smart.device.info.view.OnOperationClickListener;
import com.calverex.smart.sdk.ThingSdk;

import java.util.List;

public class DevInfoDelegate extends AdapterDelegate<List<IThingItem>> {
    private final LayoutInflater mInflater;
    private final Context mContext;
    private final View.OnClickListener mListener;
    private final CustomClickListener mCustomClickListener;
    private final OnOperationClickListener mOperationClickListener;
    /**
     * Start of the current tap burst; starting at 0 means the first tap always begins a fresh
     * burst.
     */
    private long firstClickTime = 0;
    private int clickCount = 0;
    private static final long MAX_INTERVAL = 1500;

    @Override
    public boolean isForViewType(@NonNull List<IThingItem> items, int position) {
        L.e("DevInfoActivity", "isForViewType next invoke update" + (items.get(position) instanceof BaseDeviceInfo));
        // Items flagged isCustomUI are left for other delegates even when they are BaseDeviceInfo.
        return items.get(position) instanceof BaseDeviceInfo && !items.get(position).isCustomUI;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IThingItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        L.e("DevInfoActivity", "onBindViewHolder next invoke update");
        //数据，绑定具体气泡
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.update((BaseDeviceInfo) items.get(position), position);
        // The lambda reads the row at the position captured at bind time, looked up in the list
        // when the tap happens.
        holder.itemView.setOnClickListener(v -> {
            if(items.get(position).customClick){
                if(null != mCustomClickListener){
                    mCustomClickListener.onCustomClick(items.get(position));
                }else{
                    cubeUsabilityTriggerLogic((BaseDeviceInfo) items.get(position));
                }
            }else{
                if(null != mListener){
                    mListener.onClick(v);
                }else{
                    cubeUsabilityTriggerLogic((BaseDeviceInfo) items.get(position));
                }
            }
        });

        // The operation button always reports the bound row, independent of the row tap routing
        // above.
        viewHolder.mOperationView.setOnClickListener(v -> mOperationClickListener.onOperationClick((BaseDeviceInfo) items.get(position)));
    }

    public DevInfoDelegate(Context context, View.OnClickListener l, CustomClickListener cl, OnOperationClickListener ol) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mListener = l;
        mCustomClickListener = cl;
        mOperationClickListener = ol;
    }

    private void cubeUsabilityTriggerLogic(BaseDeviceInfo deviceInfo){
        // Only the virtual_dev_id row takes part, so other rows ignore the fallback tap. The
        // feature must also be supported and have a non-empty URL.
        if(TextUtils.equals(deviceInfo.target, "virtual_dev_id") ){
            String url = CubeBizDynamicUtil.getUsabilityMiniAppUrl();
            if(!CubeBizDynamicUtil.supportUsabilityMiniApp() || TextUtils.isEmpty(url)){
                return;
            }
            long now = System.currentTimeMillis();
            // Example: taps at 0, 300, 700, 1100 and 1400 ms count 1 to 5 and open the mini-app.
            // If the fifth tap came at 1600 ms, 1600 > 1500 resets the count, so that tap becomes
            // tap 1 and the burst restarts from 1600.
            if (now - firstClickTime > MAX_INTERVAL) {
                // 超出间隔时间，重新计数
                clickCount = 0;
            }
            clickCount++;

            if (clickCount == 1) {
                // 第一次点击记录时间
                firstClickTime = now;
            }

            if (clickCount == 5) {
                // 连续五次点击成功
                clickCount = 0;
                Uri jumpUri = Uri.parse(url);
                // The row's subtitle holds the device id, set by DevInfoModel.getData, so it is
                // sent as the devId query parameter.
                String appendDevIdUrl = jumpUri.buildUpon().appendQueryParameter("devId",deviceInfo.getSubTitle()).toString();
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "miniApp").putString("url", appendDevIdUrl));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        L.e("DevInfoActivity", "onCreateViewHolder next invoke update");
        View convertView = mInflater.inflate(R.layout.dev_info_list_item, parent, false);
        return new ViewHolder(convertView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleView;
        private TextView mOperationView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitleView = itemView.findViewById(R.id.tv_info);
            mOperationView = itemView.findViewById(R.id.tv_list_operation);
        }

        /**
         * Shows title + colon string + space + subtitle and picks the operation button label from
         * target. Unknown targets, and zig_channel_communication rows without a raw subtitle, hide
         * the button.
         */
        public void update(BaseDeviceInfo deviceInfo, int position) {
            if (deviceInfo == null) {
                return;
            }
            // The tag lets a plain View.OnClickListener, which only receives the View, reach the
            // row's data.
            itemView.setTag(deviceInfo);
            String colonString = mTitleView.getContext().getResources().getString(R.string.thing_panel_dev_colon);
            mTitleView.setText(deviceInfo.getTitle() + colonString + " " + deviceInfo.getSubTitle());
            mOperationView.setVisibility(View.VISIBLE);
            if(TextUtils.equals(deviceInfo.target, "virtual_dev_id") || TextUtils.equals(deviceInfo.target, "iccid")){
                mOperationView.setText(ThingSdk.getApplication().getString(R.string.thing_copy));
            }else if(TextUtils.equals(deviceInfo.target, "ip_address")){
                mOperationView.setText(ThingSdk.getApplication().getString(R.string.device_info_show));
            }else if(TextUtils.equals(deviceInfo.target, "signal_strength_desc")){
                mOperationView.setText(ThingSdk.getApplication().getString(R.string.device_info_signal_strength_desc_title));
            }else if(TextUtils.equals(deviceInfo.target, "zig_channel_communication") && !TextUtils.isEmpty(deviceInfo.getRawSubTitle())){
                mOperationView.setText(deviceInfo.getRawSubTitle());
            }else{
                mOperationView.setVisibility(View.GONE);
            }
        }
    }
}
