package com.calverex.smart.uibizcomponents.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.uibizcomponents.bean.ComponentsConfigBean;

import java.util.Map;

/** The UI-config debug tool: the template styles chosen for debugging, by component. */
public abstract class UiConfigDebugService extends MicroService {
    public abstract Map<String, String> getDebugSelectNoCache();

    public abstract Map<String, ComponentsConfigBean> getDebugModelCache();
}
