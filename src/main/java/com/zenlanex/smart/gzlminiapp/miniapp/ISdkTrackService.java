package com.zenlanex.smart.gzlminiapp.miniapp;

/**
 * Optimus service by which the mini app SDK reports its identifier and version.
 */
public interface ISdkTrackService {
}
