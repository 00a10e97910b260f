package com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean;

import java.util.Map;

/**
 * A call from the page to one native view: the view id, its page, the view type, the api name and
 * its params.
 */
public class InvokeParams {
    public String apiName;
    public String pageId;
    public String id;
    public String type;
    public Map<String, Object> params;
}
