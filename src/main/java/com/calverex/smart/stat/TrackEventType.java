/*
 * Integer codes for the start, track and end phases of a tracked event.
 */
package com.calverex.smart.stat;

final class TrackEventType {
    static final int start = 1;
    static final int track = 2;
    static final int end = 3;

    public TrackEventType() {
    }
}
