package androidx.core.app;

/**
 * The JobIntentService the near-unlock module queues its work on.
 */
public abstract class NearUnlockJobIntentService extends JobIntentService {
}
