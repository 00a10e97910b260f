package com.zenlanex.smart.gzlminiapp.smart_api.adapter;

/**
 * Answer of a synchronous request: the response and its parsed result.
 */
public class BusinessResultWrapper<T> {
    private final BusinessResponseWrapper bizResponse;
    private final T bizResult;
    private final String apiName;

    public BusinessResultWrapper(BusinessResponseWrapper bizResponse, T bizResult, String apiName) {
        this.bizResponse = bizResponse;
        this.bizResult = bizResult;
        this.apiName = apiName;
    }

    public BusinessResponseWrapper getBizResponse() {
        return bizResponse;
    }

    public T getBizResult() {
        return bizResult;
    }

    public String getApiName() {
        return apiName;
    }
}
