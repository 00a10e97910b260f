/*
 * Receives batched fused-location broadcasts, records each location in the trace log and feeds it
 * to GeofenceProbe.onLocation.
 */
package com.aldano.tuya.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.LocationResult

class GeofencePassiveReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (!LocationResult.hasResult(intent)) return
        val result = LocationResult.extractResult(intent) ?: return
        // Ascending time order matters because onLocation ignores any sample not newer than the
        // stored one, so an unsorted batch would lose readings.
        result.locations.sortedBy { it.time }.forEach {
            GeofenceTrace.recordEvent(context, "passive", GeofenceProbe.describeLocation(context, it))
            GeofenceProbe.onLocation(context, it)
        }
    }
}
