package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * Supplies the script text to run when it is not read from a file.
 */
public interface IJSProvider {
    String providerJS();
}
