package com.calverex.smart.homepage.exposure.api;

import com.calverex.smart.api.service.MicroService;

/**
 * Times how long pages take to open: a process starts at a tap and ends when its page shows;
 * events time steps inside a process.
 */
public abstract class AbsPageCountService extends MicroService {

    public abstract void processStart(String key);

    public abstract void processEnd(String key);

    public abstract void processEndWithCache(String key);

    public abstract void eventStart(String key, String event);

    public abstract void eventEnd(String key, String event);
}
