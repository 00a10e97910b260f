package com.calverex.smart.framework.router;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.PageRouteService;

/**
 * PageRouteService over the page table, through PageRouteDispatcher.
 */
public class PageRouteServiceImpl extends PageRouteService {

    @Override
    public Class<?> resolvePath(String path) {
        return PageRouteDispatcher.getInstance().resolvePath(path);
    }

    @Override
    public Object routePage(UrlBuilder urlBuilder) {
        return PageRouteDispatcher.getInstance().jump2Target(urlBuilder);
    }
}
