package com.calverex.smart.dp.extended;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.dp.extended.bean.DpTranslateRule;

import java.util.List;

/**
 * The translation rules of number data points (colour temperature in kelvin, brightness in
 * percent): the rule of a device's dp, queried capabilities and their observers.
 */
public abstract class AbsExtendedDpService extends MicroService {

    /** The stored rule of the device's dp with this code, or null. */
    public abstract DpTranslateRule getRuleById(String bizId, String dpCode);

    /** A rule that shows a Matter colour temperature (mireds, min..max) as a percent; null for another dp. */
    public abstract DpTranslateRule getMatterPercentDpTranslateRule(String bizId, String dpCode, int min, int max);

    /** Asks for the rules of these dps of the device; the observers are told when done. */
    public abstract void queryCapability(List<String> dpCodes, String bizId, int bizType, long relationId);

    public abstract void addObserver(RuleChangeCallback callback);

    public abstract void removeObserver(RuleChangeCallback callback);
}
