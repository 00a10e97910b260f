package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.List;

/**
 * TTTScopeInfo.json: the permission scopes the plugins ask the user for themselves.
 */
public class TTTScopeInfo {
    private List<String> scopes;

    public List<String> getScopes() {
        return scopes;
    }

    public void setScopes(List<String> scopes) {
        this.scopes = scopes;
    }
}
