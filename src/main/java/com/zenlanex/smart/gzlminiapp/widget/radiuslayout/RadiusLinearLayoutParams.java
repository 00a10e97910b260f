package com.zenlanex.smart.gzlminiapp.widget.radiuslayout;

/**
 * Layout params of a child whose corners a radius layout clips; the data holds the clip paths.
 */
public interface RadiusLinearLayoutParams {
    RadiusLayoutParamsData getData();
}
