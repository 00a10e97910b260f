/*
 * Resource provider handed to DynamicResource as its custom resource source. Each getter forwards
 * to an AbsThingResourceService found through MicroContext's service manager and returns null when
 * no such service is registered. The service is cached after the first successful lookup, and one
 * shared instance comes from the holder class.
 */
package com.calverex.smart.dynamic.string;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.calverex.android.dynamic_resource_api.AbsThingResourceService;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.resource.api.IThingResource;

public class ThingResourceApi implements IThingResource {
        AbsThingResourceService service = null;

    private ThingResourceApi() {
    }

    public static ThingResourceApi getInstance() {
        return ThingResourceApi.InstanceHolder.INSTANCE;
    }

    @Override
    public Integer getColor(int resId) {
        // Each getter calls getResourceServiceImpl twice; after the first successful lookup both
        // calls return the cached field.
        if(getResourceServiceImpl()!=null){
            return  getResourceServiceImpl().getColor(resId);
        }
        return null;
    }

    @Override
    public Integer getColor(int resId, Resources.Theme theme) {
        if(getResourceServiceImpl()!=null){
            return  getResourceServiceImpl().getColor(resId, theme);
        }
        return null;
    }

    @Override
    public ColorStateList getColorStateList(int resId) {
        if(getResourceServiceImpl()!=null){
            return  getResourceServiceImpl().getColorStateList(resId);
        }
        return null;
    }

    @Override
    public ColorStateList getColorStateList(int resId, Resources.Theme theme) {
        if(getResourceServiceImpl()!=null){
            return  getResourceServiceImpl().getColorStateList(resId, theme);
        }
        return null;
    }

    @Override
    public Drawable getDrawable(int resId) {
        if(getResourceServiceImpl()!=null){
            return  getResourceServiceImpl().getDrawable(resId);
        }
        return null;
    }

    @Override
    public Drawable getDrawable(int resId, Resources.Theme theme) {
        if(getResourceServiceImpl()!=null){
            return  getResourceServiceImpl().getDrawable(resId, theme);
        }
        return null;
    }

    @Override
    public Boolean getBoolean(int resId) {
        if(getResourceServiceImpl()!=null){
            return  getResourceServiceImpl().getBoolean(resId);
        }
        return null;
    }

    @Override
    public Float getDimension(int resId) {

        if(getResourceServiceImpl()!=null){
            return  getResourceServiceImpl().getDimension(resId);
        }
        return null;
    }

    @Override
    public Integer getDimensionPixelOffset(int resId) {

        if(getResourceServiceImpl()!=null){
            return  getResourceServiceImpl().getDimensionPixelOffset(resId);
        }
        return null;
    }

    @Override
    public Integer getDimensionPixelSize(int resId) {

        if(getResourceServiceImpl()!=null){
            return  getResourceServiceImpl().getDimensionPixelSize(resId);
        }
        return null;
    }

    /**
     * While no service is registered the field stays null and the lookup is repeated on every
     * call.
     */
    public AbsThingResourceService getResourceServiceImpl() {
        if(service ==null){
            service = (AbsThingResourceService) MicroContext.getServiceManager().findServiceByInterface(AbsThingResourceService.class.getName());
        }
        return service;
    }

    public static final class InstanceHolder {
        private static final ThingResourceApi INSTANCE = new ThingResourceApi();

        private InstanceHolder() {}
    }
}
