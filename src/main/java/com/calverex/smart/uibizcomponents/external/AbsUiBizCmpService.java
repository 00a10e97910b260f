package com.calverex.smart.uibizcomponents.external;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

import java.util.Map;

/** The UI business components: their registry, template configuration and features. */
public abstract class AbsUiBizCmpService extends MicroService {
    public abstract void registerUiBizComponent(String componentN, String componentClz);

    public abstract void registerUiBizComponent(String componentN, Class<?> componentClz);

    public abstract Map<String, String> getAllTemplateCustomConfig(Map<String, String> customConfig);

    public abstract <T extends FeatureBaseBean> T getFeatureBean(Context context, String componentName, Class<T> featureClz);

    public abstract boolean isTemplateImpl(Context context, String componentName);

    public abstract <T> T newUiBizComponent(Context context, String componentName, Class<T> interfaceClz);
}
