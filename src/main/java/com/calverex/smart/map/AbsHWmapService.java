package com.calverex.smart.map;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.map.mvp.model.IMapModel;

/**
 * The Huawei map service, used by Huawei packs (bool is_huawei_pkg). Looked up by this class's
 * name.
 */
public abstract class AbsHWmapService extends MicroService {
    /**
     * The map model whose view is a fragment, reporting to the given handler.
     */
    public abstract IMapModel<Fragment> getMapFragmentModel(Context context, SafeHandler handler);
}
