package com.zenlanex.smart.gzlminiapp.smart.interceptor.bean;

import java.util.Map;

/**
 * Redirect of one business code's H5 pages to a mini program: its entry code, the path prefix to strip, and H5 paths mapped to mini program pages.
 */
public class GZLH5RedirectInfo {
    private String entryCode;
    private String prefix;
    private Map<String, String> mappingPages;

    public String getEntryCode() {
        return entryCode;
    }

    public void setEntryCode(String entryCode) {
        this.entryCode = entryCode;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public Map<String, String> getMappingPages() {
        return mappingPages;
    }

    public void setMappingPages(Map<String, String> mappingPages) {
        this.mappingPages = mappingPages;
    }
}
