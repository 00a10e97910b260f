package com.calverex.smart.sim.event;

/**
 * Posted when the real-name certification page closes, so the card's result is asked for again.
 */
public class QueryCertificationEventModel {
}
