package androidx.core.app;

/**
 * The JobIntentService the SDK's Google geofence module queues its transitions on.
 */
public abstract class GeoFenceProtectedJobIntentService extends JobIntentService {
}
