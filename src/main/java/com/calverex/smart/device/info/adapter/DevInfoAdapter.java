/*
 * Builds the device-info list adapter: it keeps a private copy of the row list and routes rows to
 * delegates registered once in the constructor. The built-in DevInfoDelegate is registered first,
 * then any delegates supplied by an optional service found through MicroServiceManager. When a
 * service is absent, there is simply no custom click handler or no extra delegates.
 */
package com.calverex.smart.device.info.adapter;

import android.content.Context;
import android.view.View;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.device.info.api.bean.IThingItem;
import com.calverex.smart.device.info.api.custom.AbsDeviceInfoCustomService;
import com.calverex.smart.device.info.api.custom.AbsDeviceInfoDelegateCustomService;
import com.calverex.smart.device.info.api.custom.CustomClickListener;
import com.calverex.smart.device.info.delegate.DevInfoDelegate;
import com.calverex.smart.device.info.view.OnOperationClickListener;

import java.util.ArrayList;
import java.util.List;

public class DevInfoAdapter extends ListDelegationAdapter<List<IThingItem>> {
    /**
     * Owned backing list; the same instance is handed to the base class on every setItems call.
     */
    private List<IThingItem> mList = new ArrayList<>();

    @Override
    public void setItems(List<IThingItem> items) {
        // Because the rows are copied, later changes to the caller's list are not seen until
        // setItems runs again; a null argument makes addAll throw.
        mList.clear();
        mList.addAll(items);
        super.setItems(mList);
    }

    public DevInfoAdapter(Context context, OnOperationClickListener operationClickListener, View.OnClickListener listener) {
        L.e("DevInfoActivity", "DevInfoAdapter next addDelegate");
        //自定义点击事件
        CustomClickListener builtinClickListener = null;
        // Optional service; when absent, builtinClickListener stays null and the delegate falls
        // back to its own tap handling for rows marked customClick.
        AbsDeviceInfoCustomService custom = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceInfoCustomService.class.getName());
        if(null != custom){
            builtinClickListener = custom.obtainCustomClickListener();
        }
        delegatesManager.addDelegate(new DevInfoDelegate(context, listener, builtinClickListener, operationClickListener));
        AbsDeviceInfoDelegateCustomService delegateCustomService = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceInfoDelegateCustomService.class.getName());
        if (null != delegateCustomService) {
            //添加自定义委托器
            List<AdapterDelegate<List<IThingItem>>> customDelegates = delegateCustomService.addDeviceInfoDelegate(context, listener);
            // A null or empty list from the service adds nothing beyond the built-in delegate.
            if (customDelegates != null && !customDelegates.isEmpty()) {
                for (AdapterDelegate<List<IThingItem>> delegate : customDelegates) {
                    delegatesManager.addDelegate(delegate);
                }
            }

        }
    }
}
